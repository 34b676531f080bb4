/*
 * Lets the user switch notifications on or off. The choice is stored as the string "true" or
 * "false" under key "notification" in the "Notification" preferences.
 */
package activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.risingkashmir.R;

public class Settings extends Activity implements CompoundButton.OnCheckedChangeListener {

    private SwitchCompat swt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        swt=(SwitchCompat)findViewById(R.id.Switch);
        swt.setOnCheckedChangeListener(this);

        SharedPreferences prefs = getSharedPreferences(
                "Notification", MODE_PRIVATE);
      // A missing value counts as "true", so notifications start on. Any value other than "true"
      // leaves the switch as the layout set it.
      String ss=  prefs.getString("notification","true");
        if(ss.equals("true"))
        {
            // The listener is already attached, so if this changes the switch state it also runs
            // onCheckedChanged, which saves "true" again and shows the ON toast.
            swt.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView.getId()==R.id.Switch) {
            SharedPreferences prefs = getSharedPreferences(
                    "Notification", MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();

            if (!isChecked) {
                editor.putString("notification", "false");
                Toast.makeText(Settings.this, "Notification OFF!!", Toast.LENGTH_SHORT).show();
            } else {
                editor.putString("notification", "true");
                Toast.makeText(Settings.this, "Notification ON!!", Toast.LENGTH_SHORT).show();

            }
            editor.apply();
        }
    }
}
