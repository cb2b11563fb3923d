package cn.waps;

// Turns the code's hidden strings back into names. The decoding is not part of this source: each
// string stays as it is given, so a hidden name here is empty.
final class StringDecoder {
	static String decode(String input) {
		return input;
	}
}
