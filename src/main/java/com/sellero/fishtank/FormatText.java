/*
 * Pairs a text key with an integer value in two public fields.
 */
package com.sellero.fishtank;

public class FormatText {
	public String key;
	public int value;

}
