/*
 * Keeps one lazily built list of the three bundled front pictures, each a LocalFrontModel pairing
 * a resource string with a drawable. getInstance builds the single instance on its first call, and
 * the constructor fills the list through initData; getList hands out that same list object, and
 * setList replaces it.
 */
package com.alvitia.android.product.bright.data;

import com.alvitia.android.product.bright.R;
import com.alvitia.android.product.bright.model.LocalFrontModel;

import java.util.ArrayList;
import java.util.List;

import zilla.libcore.Zilla;

public class FrontModelDataModel {

    private static FrontModelDataModel instance = null;
    private FrontModelDataModel() {
        initData();
    }
    public static FrontModelDataModel getInstance(){
        if(null == instance){
            instance = new FrontModelDataModel();
        }
        return instance;
    }

    public List<LocalFrontModel> getList() {
        return list;
    }

    public void setList(List<LocalFrontModel> list) {
        this.list = list;
    }

    private List<LocalFrontModel> list;

    /**
     * Text is read through Zilla.APP, so that field must be set before the first getInstance call.
     * The list order is eagle, namtso, tower, which is not the front_1 to front_3 string order.
     */
    private void initData() {
        list = new ArrayList<>();
        LocalFrontModel eagleModel = new LocalFrontModel(Zilla.APP.getResources().getString(R.string.front_2), R.drawable.bg_eagle);
        list.add(eagleModel);

        LocalFrontModel namtsoModel = new LocalFrontModel(Zilla.APP.getResources().getString(R.string.front_3), R.drawable.bg_namtso);
        list.add(namtsoModel);

        LocalFrontModel towerModel = new LocalFrontModel(Zilla.APP.getResources().getString(R.string.front_1), R.drawable.bg_tower);
        list.add(towerModel);

    }
}
