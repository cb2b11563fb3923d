/*
 * Adds nothing to UpdatePointsNotifier; the example passes one to awardPoints.
 */
package cn.waps;

public interface UpdatePointsListener extends UpdatePointsNotifier {
}
