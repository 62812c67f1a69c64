/*
 * Marks each adapter row whose work id appears in ids as followed, then refreshes the whole list.
 * Rows not in ids keep their previous follow state.
 */
package com.user.quhua.helper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.user.quhua.model.entity.WorkEntity;

import java.util.List;

public class UpdateFollowsHelper {


    public static void update(BaseQuickAdapter<WorkEntity,BaseViewHolder> adapter, List<Integer> ids) {
        List<WorkEntity> works = adapter.getData();
        for (WorkEntity work : works){
            for (Integer id : ids){
                // The subtraction unboxes the Integer, so the ids are compared by value.
                if (id - work.getId() == 0){
                    work.setIsFollow(1);
                }
            }

        }
        adapter.notifyDataSetChanged();
    }
}
