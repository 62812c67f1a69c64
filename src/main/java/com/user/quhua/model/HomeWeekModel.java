/*
 * Implements HomeWeekContract.Model with an empty body and declares no members.
 */
package com.user.quhua.model;

import com.user.quhua.contract.HomeWeekContract;

public class HomeWeekModel implements HomeWeekContract.Model {

}
