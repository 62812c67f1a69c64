/*
 * Lists history works and drives an edit mode in which rows are checked, selected in bulk and
 * deleted. A resume while the page is visible reloads the history through the presenter. Check
 * state is kept on each WorkEntity. Every bulk method tests the adapter's editMode flag first.
 * enterEditMode and exitEditMode also show or hide MainActivity's edit controls. Changes of edit
 * mode and of emptiness are reported to the registered OnSelectListener. A deletion removes each
 * checked work from the SQL store and from the adapter's list in a single pass.
 */
package com.user.quhua.fragment;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.user.quhua.R;
import com.user.quhua.activity.ComicReadActivity;
import com.user.quhua.activity.MainActivity;
import com.user.quhua.adapter.HistoryAdapter;
import com.user.quhua.base.BaseFragment;
import com.user.quhua.contract.HistoryContract;
import com.user.quhua.helper.SQLHelper;
import com.user.quhua.listener.OnSelectListener;
import com.user.quhua.model.entity.WorkEntity;
import com.user.quhua.presenter.HistoryPresenter;
import com.user.quhua.util.LayoutHelper;

import java.util.Iterator;
import java.util.List;

public class HistoryFragment extends BaseFragment<HistoryPresenter> implements HistoryContract.View {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    HistoryAdapter adapter;

    private OnSelectListener selectListener;

    @Override
    public void onInitCircle() {
        super.onInitCircle();
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HistoryAdapter();
        adapter.bindToRecyclerView(mRecycler);

        LayoutHelper.setEmptyView(adapter, R.mipmap.empty_history, 0);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Becoming visible in the pager calls onResume directly, so the history reloads on
            // every tab switch and not only on a lifecycle resume.
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // Skips the reload while the page is hidden in the pager; the null check covers a
            // presenter that has not been created yet.
            if (presenter == null) return;
            presenter.loadHistory();
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public void showHistory(List<WorkEntity> entities) {
        adapter.setNewData(entities);
    }

    @Override
    public void onListenerCircle() {
        super.onListenerCircle();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // In edit mode a tap toggles the row's checkbox instead of opening the reader.
                if (adapter.editMode) {
                    toggleItemChecked(view, position);
                } else {
                    WorkEntity entity = adapter.getItem(position);
                    // getItem returns null for a position outside the data, so a stale click does
                    // nothing.
                    if (entity == null)
                        return;
                    ComicReadActivity.start(getActivity(), entity.getId(), entity.getChapter_id());
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter quickAdapter, View view, int position) {

                // A long press flips edit mode. Entering it also checks the pressed row, and in
                // both cases the listener is told the new mode.
                if (adapter.editMode){
                    exitEditMode();
                }else {
                    enterEditMode();
                    toggleItemChecked(view, position);
                }
                if (selectListener != null) {
                    selectListener.onSelectChanged(adapter.editMode);
                }
                return true;
            }
        });
    }

    /**
     * Mirrors the checkbox into the entity, then counts checked rows to set MainActivity's status.
     * Example: 5 rows, so lastIndex = 4. With 0 checked the status is NO_CHOOSE, with 5 it is
     * ALL_CHOOSE, with 2 it is CHOOSE.
     */
    private void toggleItemChecked(View view, int position) {
        CheckBox cbChecked = view.findViewById(R.id.radio);
        cbChecked.setChecked(!cbChecked.isChecked());
        List<WorkEntity> entities = adapter.getData();
        entities.get(position).setChecked(cbChecked.isChecked());
        int lastIndex = entities.size() - 1;
        int count = 0;
        for (int i = 0; i <= lastIndex; i++) {
            WorkEntity entity = entities.get(i);
            count = entity.isChecked() ? count + 1 : count;
        }
        ((MainActivity) getActivity()).setEditStatus(count == 0
                ? MainActivity.EditStatus.NO_CHOOSE
                : count == lastIndex + 1 ? MainActivity.EditStatus.ALL_CHOOSE
                : MainActivity.EditStatus.CHOOSE);
    }

    public void enterEditMode() {
        if (adapter == null) return;
        // Repeated calls are ignored; notifyDataSetChanged rebinds every row so each one picks up
        // the new mode.
        if (!adapter.editMode) {
            adapter.editMode = true;
            adapter.notifyDataSetChanged();
            ((MainActivity) getActivity()).showEditControl();
        }

    }

    public void exitEditMode() {
        if (adapter == null) return;
        if (adapter.editMode) {
            adapter.editMode = false;
            // Clears every check flag so that rows start unchecked the next time edit mode is
            // entered.
            for (WorkEntity entity : adapter.getData()) {
                entity.setChecked(false);
            }
            adapter.notifyDataSetChanged();
            ((MainActivity) getActivity()).hideEditControl();
        }
    }

    public void deleteChecked() {
        if (adapter == null) return;
        if (adapter.editMode) {
            // Removing through the iterator avoids a ConcurrentModificationException on the
            // adapter's list, and each checked work is deleted from the database before it leaves
            // the list.
            Iterator<WorkEntity> iterator = adapter.getData().iterator();
            while (iterator.hasNext()) {
                WorkEntity entity = iterator.next();
                if (entity.isChecked()) {
                    SQLHelper.getInstance().deleteWork(entity);
                    iterator.remove();
                }
            }
            // The listener hears that edit mode ended, and also that there are no items if the
            // list is now empty. exitEditMode still sees editMode as true, so it then rebinds the
            // rows and hides the controls.
            if (selectListener != null) {
                selectListener.onSelectChanged(false);
                if (adapter.getData().size() == 0)
                    selectListener.onHasItemsChanged(false);
            }
            exitEditMode();
        }
    }

    public void selectAll() {
        if (adapter == null) return;
        if (adapter.editMode) {
            // Sets every flag and rebinds the rows; nothing happens outside edit mode.
            for (WorkEntity entity : adapter.getData()) {
                entity.setChecked(true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void deselectAll() {
        if (adapter == null) return;
        if (adapter.editMode) {
            for (WorkEntity entity : adapter.getData()) {
                entity.setChecked(false);
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * May stay null, and both call sites check for null before using it.
     */
    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }
}
