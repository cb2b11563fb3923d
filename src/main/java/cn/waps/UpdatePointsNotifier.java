/*
 * Points callbacks: the new total on success, or an error message on failure.
 */
package cn.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(int total);

	void getUpdatePointsFailed(String error);
}
