/* Stand-in for the Meiqia customer-chat SDK (not served by Maven Central): its chat screen, a plain Activity. */
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;

public class MQConversationActivity extends Activity {
}
