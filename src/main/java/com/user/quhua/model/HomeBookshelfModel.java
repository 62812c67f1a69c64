/*
 * Implements HomeBookshelfContract.Model with an empty body and declares no members.
 */
package com.user.quhua.model;

import com.user.quhua.contract.HomeBookshelfContract;

public class HomeBookshelfModel implements HomeBookshelfContract.Model {
}
