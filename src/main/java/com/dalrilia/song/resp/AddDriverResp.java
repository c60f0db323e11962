/*
 * Holds a single Driver result; unlike most response classes here it does not extend Resp, so
 * toString shows only that field.
 */
package com.dalrilia.song.resp;

import com.dalrilia.song.beans.Driver;

// 添加徒弟返回结果
public class AddDriverResp {
	Driver result;

	public AddDriverResp() {

	}

	@Override
	public String toString() {
		return "AddDriverResp{" +
				"result=" + result +
				'}';
	}

	public Driver getResult() {
		return result;
	}

	public void setResult(Driver result) {
		this.result = result;
	}
}
