/*
 * Screen that lists purchase records through PurchaseRecordAdapter, using the item layout for each
 * row, and shows the running app's package name; showActivity is the static way to launch it from
 * a Context.
 */
package com.dallania.purchaserecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PurchaseRecordActivity extends Activity {
	private ListView listView;
	
	private BaseAdapter _recordAdapter;
	
    public static void showActivity(Context context) {
		Intent intent = new Intent();  
		intent.setClass(context,PurchaseRecordActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.purchase_record_main);
		listView = findViewById(R.id.lsRecords);
		
		_recordAdapter = new PurchaseRecordAdapter(this, R.layout.purchase_record_item);
		listView.setAdapter(_recordAdapter);
		
		TextView txPkg = this.findViewById(R.id.txPackage);
		// The label means "package name"; the value is read from ApplicationInfo, so it is the
		// package actually running.
		txPkg.setText("包名：\n" + this.getApplicationInfo().packageName);
	}
}
