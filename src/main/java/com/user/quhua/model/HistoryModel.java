/*
 * Implements HistoryContract.Model with an empty body and declares no members.
 */
package com.user.quhua.model;

import com.user.quhua.contract.HistoryContract;

public class HistoryModel implements HistoryContract.Model {

}
