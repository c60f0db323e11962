/*
 * Receives one request's outcome: payload text or a bare error.
 */
package com.dalrilia.song.apis;

public interface XCallBack {
	void onSuccess(String result);
	void onError();
}
