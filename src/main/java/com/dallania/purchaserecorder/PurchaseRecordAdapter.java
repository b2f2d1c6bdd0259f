/*
 * Stores purchase records as one JSON array string in a private SharedPreferences file and shows
 * them in a list through BaseAdapter. addRecord reads the stored array, appends one stamped object
 * and writes the whole array back. The adapter reads the array once, in its constructor, so
 * records added later appear only in a new adapter. Row views are reused, and their four TextViews
 * are filled from each record's keys.
 */
package com.dallania.purchaserecorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row (date, time, name, item) per recorded purchase, oldest first. Purchases are kept as a
 * JSON array in the app's SharedPreferences; the game records one with addRecord after a purchase.
 */
public class PurchaseRecordAdapter extends BaseAdapter {
	private static final String SP_NAME = "purchase_record";
	private static final String KEY_RECORDS = "records";

	private final Context context;
	private final int itemLayout;
	/**
	 * A snapshot taken at construction. getCount, getItem and getView all index into it, and a
	 * list position equals the array index.
	 */
	private final JSONArray records;

	public PurchaseRecordAdapter(Context context, int itemLayout) {
		this.context = context;
		this.itemLayout = itemLayout;
		this.records = readRecords(context);
	}

	/**
	 * Records a purchase of itemName under name, stamped with the current date and time.
	 */
	public static void addRecord(Context context, String name, String itemName) {
		// One Date feeds both formats, so the date and the time describe the same instant even
		// across midnight.
		Date now = new Date();
		JSONArray all = readRecords(context);
		try {
			JSONObject record = new JSONObject();
			// Locale.US keeps the digits ASCII whatever the device locale is; the stamps use the
			// device's default time zone.
			record.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now));
			record.put("time", new SimpleDateFormat("HH:mm:ss", Locale.US).format(now));
			record.put("name", name);
			record.put("item", itemName);
			// Appending at the end keeps the array oldest first.
			all.put(record);
		} catch (JSONException ignored) {
		}
		// The whole array is rewritten on every call; apply saves it to disk asynchronously.
		prefs(context).edit().putString(KEY_RECORDS, all.toString()).apply();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	private static JSONArray readRecords(Context context) {
		try {
			// A missing key falls back to "[]", an empty list. A corrupt value reaches the catch
			// and also gives an empty list, which the next addRecord then overwrites with its one
			// new record.
			return new JSONArray(prefs(context).getString(KEY_RECORDS, "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	@Override
	public int getCount() {
		return records.length();
	}

	@Override
	public Object getItem(int position) {
		return records.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		// Records carry no id of their own, so the position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is. A new row is inflated with attachToRoot set to false,
		// so the list attaches it itself.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(itemLayout, parent, false);
		// optString returns "" for a missing key, so a record without a field shows an empty cell.
		JSONObject record = records.optJSONObject(position);
		((TextView) row.findViewById(R.id.txDate)).setText(record.optString("date"));
		((TextView) row.findViewById(R.id.txTime)).setText(record.optString("time"));
		((TextView) row.findViewById(R.id.txName)).setText(record.optString("name"));
		((TextView) row.findViewById(R.id.txItemName)).setText(record.optString("item"));
		return row;
	}
}
