/*
 * Stores circle messages and works in a LiteOrm database and reads them back. CircleMsgEntity
 * keeps its image and video lists as JSON strings. saveCircleMsg serializes them with Gson before
 * passing the entity to liteOrm.b, and the read methods rebuild the lists through
 * restoreJsonFields. Both save methods stamp the current time into historyDate, which is the
 * history_date column that both list queries pass to QueryBuilder.e. init must run once before
 * getInstance, which otherwise returns null.
 */
package com.user.quhua.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.user.quhua.model.entity.CircleMsgEntity;
import com.user.quhua.model.entity.WorkEntity;

import java.util.ArrayList;
import java.util.List;

public class SQLHelper {
    private static SQLHelper instance;

    /**
     * Each call replaces the singleton and its LiteOrm with new ones built from this
     * configuration.
     */
    public static void init(Context context) {
        instance = new SQLHelper();
        DataBaseConfig dbConfig = new DataBaseConfig(context, "xemh.db");
        dbConfig.f = 2;
        dbConfig.d = false;
        instance.liteOrm = LiteOrm.b(dbConfig);
    }

    public static SQLHelper getInstance() {
        return instance;
    }

    private LiteOrm liteOrm;

    private Gson gson;

    private SQLHelper(){
        gson = new Gson();
    }

    /**
     * Images take precedence: the video JSON is read only when the image JSON is empty, so an
     * entity holding both gets back just its images. An entity with neither keeps whatever lists
     * it already had.
     */
    private void restoreJsonFields(CircleMsgEntity... msgEntities){
        for (CircleMsgEntity entity :
                msgEntities) {

            if (!TextUtils.isEmpty(entity.getImgJson())){
                //将Json中的img还原
                ArrayList<CircleMsgEntity.ImgBean> imgBeans = gson.fromJson(
                        entity.getImgJson(),
                        new TypeToken<ArrayList<CircleMsgEntity.ImgBean>>(){}.getType()
                );
                entity.setImg(imgBeans);

            } else if (!TextUtils.isEmpty(entity.getVideoJson())){
                //将Json中的video还原
                ArrayList<CircleMsgEntity.VideoBean> videoBeans = gson.fromJson(
                        entity.getVideoJson(),
                        new TypeToken<ArrayList<CircleMsgEntity.VideoBean>>(){}.getType()
                );
                entity.setVideo(videoBeans);
            }
        }


    }

    /*******************CircleMsgEntity的增删改查*******************/
    public void saveCircleMsg(CircleMsgEntity circleMsgEntity){
        // A null or empty list clears the stored JSON, so an emptied list stays empty.
        if (circleMsgEntity.getImg() != null && circleMsgEntity.getImg().size() > 0){
            String json = gson.toJson(circleMsgEntity.getImg(),
                    new TypeToken<ArrayList<CircleMsgEntity.ImgBean>>(){}.getType());
            circleMsgEntity.setImgJson(json);
        } else {
            circleMsgEntity.setImgJson(null);
        }
        if (circleMsgEntity.getVideo() != null && circleMsgEntity.getVideo().size() > 0){
            String json = gson.toJson(circleMsgEntity.getVideo(),
                    new TypeToken<ArrayList<CircleMsgEntity.VideoBean>>(){}.getType());
            circleMsgEntity.setVideoJson(json);
        } else {
            circleMsgEntity.setVideoJson(null);
        }
        // This is refreshed on every save, so saving a message that is already stored also changes
        // its history_date.
        circleMsgEntity.setHistoryDate(System.currentTimeMillis());
        liteOrm.b(circleMsgEntity);
    }

    public CircleMsgEntity getCircleMsgById(int id){
        // The entity from liteOrm.a goes straight into restoreJsonFields, which reads it without a
        // null check.
        CircleMsgEntity circleMsgEntity = liteOrm.a(id, CircleMsgEntity.class);
        restoreJsonFields(circleMsgEntity);
        return circleMsgEntity;
    }

    public List<CircleMsgEntity> listCircleMsgs(){
        List<CircleMsgEntity> circleMsgEntities = liteOrm.query(new QueryBuilder(CircleMsgEntity.class)
                .e("history_date"));
        // The list is copied into an array only to fit the varargs parameter. The array holds the
        // same objects, so the returned list carries the restored lists.
        restoreJsonFields(circleMsgEntities.toArray(new CircleMsgEntity[circleMsgEntities.size()]));
        return circleMsgEntities;
    }

    public void deleteCircleMsg(CircleMsgEntity circleMsgEntity){
        liteOrm.delete(circleMsgEntity);
    }
    public void clearCircleMsgs(){
        liteOrm.c(CircleMsgEntity.class);
    }

    public long countCircleMsgs(){
        return liteOrm.b(CircleMsgEntity.class);
    }
    /*******************CircleMsgEntity end*******************/

    /*******************WorkEntity start*******************/
    public void saveWork(WorkEntity entity, int workId, String workTitle, String workThumb, String workSubtitle, int workChapterId){
        // An existing entity keeps its id, title and thumb; only the subtitle and chapter id
        // change, and workId, workTitle and workThumb are ignored. A null entity is built from all
        // the arguments.
        if (entity != null){
            entity.setSubTitle(workSubtitle);
            entity.setChapter_id(workChapterId);
        } else {
            entity = new WorkEntity();
            entity.setSubTitle(workSubtitle);
            entity.setId(workId);
            entity.setChapter_id(workChapterId);
            entity.setTitle(workTitle);
            entity.setThumb(workThumb);
        }

        entity.setHistoryDate(System.currentTimeMillis());
        liteOrm.b(entity);
    }

    public WorkEntity getWorkById(long id){
        return liteOrm.a(id, WorkEntity.class);
    }

    public List<WorkEntity> listWorks(){
        return liteOrm.query(new QueryBuilder(WorkEntity.class)
                .e("history_date"));
    }

    public void deleteWork(WorkEntity workEntity) {
        liteOrm.delete(workEntity);
    }

    public void clearWorks() {
        liteOrm.c(WorkEntity.class);
    }

    public long countWorks(){
        return liteOrm.b(WorkEntity.class);
    }
    /*******************WorkEntity end*******************/
}
