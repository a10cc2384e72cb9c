/*
 * Picture picker. BaseActivity shows activity_config, then initViews fills its list from
 * FrontModelDataModel's shared list. A tap serializes that entry under "front_model", posts
 * FrontImageChangeEvent so BrightService redraws from the stored file, and closes. List positions
 * map straight to indexes of the same list, so both reads need the same unchanged list.
 */
package com.alvitia.android.product.bright.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvitia.android.product.bright.BaseActivity;
import com.alvitia.android.product.bright.R;
import com.alvitia.android.product.bright.bus.FrontImageChangeEvent;
import com.alvitia.android.product.bright.data.FrontModelDataModel;
import com.alvitia.android.product.bright.model.LocalFrontModel;

import zilla.libcore.file.PersistenceManager;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.BusProvider;

/**
 * 图片设置: lists the built-in pictures; the one chosen is stored and announced.
 */
@InjectLayout(R.layout.activity_config)
public class ConfigActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void initViews() {
        ListView listView = (ListView) findViewById(R.id.list);
        // simple_list_item_1 has a TextView as its root, which makes the cast in getView hold.
        listView.setAdapter(new ArrayAdapter<LocalFrontModel>(this, android.R.layout.simple_list_item_1,
                FrontModelDataModel.getInstance().getList()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Shows getDes instead of the adapter's default toString text.
                view.setText(getItem(position).getDes());
                // The picture itself appears at the row's left, at its intrinsic size.
                view.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getResource(), 0, 0, 0);
                return view;
            }
        });
        listView.setOnItemClickListener(this);
    }

    /**
     * Nothing to load: the list gets all its data in initViews.
     */
    @Override
    protected void initDatas() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Must be saved before the post, because BrightService reads this file while handling the
        // event.
        PersistenceManager.saveObj("front_model", FrontModelDataModel.getInstance().getList().get(position));
        BusProvider.getInstance().post(new FrontImageChangeEvent());
        // Closes the picker and returns to the screen that opened it.
        finish();
    }
}
