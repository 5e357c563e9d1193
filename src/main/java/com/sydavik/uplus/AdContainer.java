/*
 * Interface that joins ad containers to the points-provider contract, adding no members.
 */
package com.sydavik.uplus;

public interface AdContainer extends PointsProvider {

}
