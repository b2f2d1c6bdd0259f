/*
 * Holds one user's profile fields and builds them from JSON through two static factories that
 * return null instead of throwing. parseJson reads a response envelope with code and content and
 * needs uid and name; parseUserInfo reads a bare user object that needs name and avatar and never
 * sets an id. isValid checks only the id, so objects from parseUserInfo report invalid unless
 * setId is called later.
 */
package com.lanvelor.fnsdk.platform;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooUserInfo
{
	private String id;
	private String name;
	private String avatar;
	private String sex;
	private String area;
	private String nick;
	
	public static QihooUserInfo parseJson(String data)
	{
		QihooUserInfo user = null;
		if (!TextUtils.isEmpty(data))
		{
			try
			{
				JSONObject jsonObj = new JSONObject(data);
				String respCode = jsonObj.getString("code");
				// content is required even for a failure code; without it the JSONException is
				// printed and null is returned.
				JSONObject contentObj = jsonObj.getJSONObject("content");
				// Example: {"code":"1","content":{"uid":"7","name":"a"}} gives a user with id "7"
				// and name "a"; any other code gives null. avatar, sex, area and nick stay null
				// when absent.
				if ((respCode != null) && (respCode.equals("1"))) {
					String id = contentObj.getString("uid");
					String name = contentObj.getString("name");

					user = new QihooUserInfo();
					user.setId(id);
					user.setName(name);

					if (contentObj.has("avatar")) {
						String avatar = contentObj.getString("avatar");
						user.setAvatar(avatar);
					}
					if (contentObj.has("sex")) {
						String sex = contentObj.getString("sex");
						user.setSex(sex);
					}
					if (contentObj.has("area")) {
						String area = contentObj.getString("area");
						user.setArea(area);
					}
					if (contentObj.has("nick")) {
						String nick = contentObj.getString("nick");
						user.setNick(nick);
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		return user;
	}

	public static QihooUserInfo parseUserInfo(JSONObject userObj)
	{
		QihooUserInfo user = null;
		if (userObj != null)
		{
			try
			{
				String name = userObj.getString("name");
				String avatar = userObj.getString("avatar");
				// The object is created only after name and avatar are read, so a missing one
				// returns null rather than a partly filled user.
				user = new QihooUserInfo();

				user.setName(name);
				user.setAvatar(avatar);

				if (userObj.has("sex")) {
					String sex = userObj.getString("sex");
					user.setSex(sex);
				}
				if (userObj.has("area")) {
					String area = userObj.getString("area");
					user.setArea(area);
				}
				if (userObj.has("nick")) {
					String nick = userObj.getString("nick");
					user.setNick(nick);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return user;
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(this.id);
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return this.avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSex() {
		return this.sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getArea() {
		return this.area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getNick() {
		return this.nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
}
