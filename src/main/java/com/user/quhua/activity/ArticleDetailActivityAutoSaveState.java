/*
 * Copies ArticleDetailActivity's five @AutoRestore fields into a Bundle and back under fixed keys,
 * which saveState and restoreState must keep identical. Keys missing on restore give 0 and false.
 */
package com.user.quhua.activity;

import android.os.Bundle;

import com.google.gson.Gson;

public class ArticleDetailActivityAutoSaveState {
	static final Gson gson = new Gson();


	static void saveState(ArticleDetailActivity activity,Bundle outState){
		outState.putInt("mArticleId", activity.articleId);
		outState.putInt("mTopicId", activity.topicId);
		outState.putInt("mTopicIdOne", activity.topicIdOne);
		outState.putInt("mTopicIdTwo", activity.topicIdTwo);
		outState.putBoolean("isMyselfArticle", activity.isMyselfArticle);
	}


	static void restoreState(ArticleDetailActivity activity,Bundle savedState){
		activity.articleId =savedState.getInt("mArticleId");
		activity.topicId =savedState.getInt("mTopicId");
		activity.topicIdOne =savedState.getInt("mTopicIdOne");
		activity.topicIdTwo =savedState.getInt("mTopicIdTwo");
		activity.isMyselfArticle =savedState.getBoolean("isMyselfArticle");
	}



}
