package com.eltalin.yvliao.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.RadioButton;

import com.eltalin.yvliao.MainActivityV3;
import com.eltalin.yvliao.R;
import com.eltalin.yvliao.Waits;
import com.eltalin.yvliao.rsponse.MinList;
import com.eltalin.yvliao.rsponse.TopMinList;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test setup: the main screen with the Mine tab selected, and taps on its menu entries.
 */
final class MineTab {
    private MineTab() {
    }

    /** The main screen on the Mine tab, once its menu list and grid have arrived. */
    static MainActivityV3 open() {
        MainActivityV3 main = Robolectric.buildActivity(MainActivityV3.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_mine)).setChecked(true);
        Waits.until(() -> {
            RecyclerView list = main.findViewById(R.id.rv_min);
            GridView grid = main.findViewById(R.id.gv_top);
            return list != null && list.getAdapter() != null && list.getChildCount() > 0
                    && grid.getAdapter() != null && grid.getChildCount() > 0;
        });
        return main;
    }

    /** Taps the menu list entry with this bizType; returns the screen it started, if any. */
    static Intent tapMenu(MainActivityV3 main, String bizType) {
        RecyclerView list = main.findViewById(R.id.rv_min);
        List<MinList.DataBean> data = ((BaseQuickAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (bizType.equals(data.get(i).getBizType())) {
                list.scrollToPosition(i);
                Waits.until(() -> true);
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                Waits.until(() -> true);
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no menu entry " + bizType);
    }

    /** Taps the grid entry with this bizType; returns the screen it started, if any. */
    static Intent tapGrid(MainActivityV3 main, String bizType) {
        GridView grid = main.findViewById(R.id.gv_top);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (bizType.equals(((TopMinList.DataBean) grid.getAdapter().getItem(i)).getBizType())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no grid entry " + bizType);
    }
}
