/*
 * Carries one User result on top of Resp; its toString appends the base class output after result.
 */
package com.dalrilia.song.resp;

import com.dalrilia.song.beans.User;

// 某些页面登陆返回结果
public class UserResp extends Resp {

	User result;

	@Override
	public String toString() {
		return "UserResp{" +
				"result=" + result +
				"} " + super.toString();
	}

	public User getResult() {
		return result;
	}

	public void setResult(User result) {
		this.result = result;
	}
}
