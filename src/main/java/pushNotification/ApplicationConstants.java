/*
 * Declares push-messaging constants: a Google project id and message key.
 */
package pushNotification;

public interface ApplicationConstants {

	// Google project id
	static final String GOOGLE_PROJ_ID = "YOUR_GOOGLE_PROJECT_ID";
	static final String MSG_KEY = "m";

}
