/*
 * Implements IntegralContract.Model with an empty body and declares no members.
 */
package com.user.quhua.model;

import com.user.quhua.contract.IntegralContract;

public class IntegralModel implements IntegralContract.Model {
}
