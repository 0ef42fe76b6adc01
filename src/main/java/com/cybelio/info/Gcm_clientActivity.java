/*
 * Shows the personal reply passed as the revertMsg extra by GCMIntentService's notification, and
 * closes through btnBackClick.
 */
package com.cybelio.info;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class Gcm_clientActivity extends DashBoard {

	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	setContentView(R.layout.revert_msg_page);
	String msg=this.getIntent().getExtras().getString("revertMsg");
	    
	    TextView txtView=(TextView)findViewById(R.id.txtRevertMsg);
	    txtView.setText(msg);
	    
		
	}
	 public void btnBackClick(View v)
	 {
		 finish();
	 }
	}
