package com.dalrilia.song.resp;

/**
 * Base of the typed replies; each subclass holds the "result" (and "page") of the reply's data.
 */
public class Resp {
}
