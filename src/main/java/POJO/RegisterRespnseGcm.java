/*
 * Holds the single Message string Gson reads from the /adddevice reply that
 * RestInterface.RegisterDeviceID passes to its callback.
 */
package POJO;

import com.google.gson.annotations.Expose;

public class RegisterRespnseGcm {

    @Expose
    private String Message;

    /**
     * 
     * @return
     *     The Message
     */
    public String getMessage() {
        return Message;
    }

    /**
     * 
     * @param Message
     *     The Message
     */
    public void setMessage(String Message) {
        this.Message = Message;
    }

}
