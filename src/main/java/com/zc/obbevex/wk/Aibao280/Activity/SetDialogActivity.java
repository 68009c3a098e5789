/*
 * Hosts five settings pages as fragments in one container and switches between them with a row of
 * five tab buttons. init adds all five pages at once, hides all but the first, and fills parallel
 * arrays of buttons and selected and unselected icons, indexed by the page constants 0 to 4.
 * translapage is the single switching path: it swaps the icon and background of the old and new
 * tab, hides every page, shows the chosen one and records it in whichPage. Tab clicks and a result
 * returned under request 10005 both switch through translapage, and the back action goes to the
 * page in whichPage.
 */
package com.zc.obbevex.wk.Aibao280.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.zc.obbevex.wk.Aibao280.Fragment.BatteryFragment;
import com.zc.obbevex.wk.Aibao280.Fragment.ControlFragment;
import com.zc.obbevex.wk.Aibao280.Fragment.CurrencyFragment;
import com.zc.obbevex.wk.Aibao280.Fragment.FlyFragment;
import com.zc.obbevex.wk.Aibao280.Fragment.TableFragment;
import com.zc.obbevex.wk.AllPublic.Base.BaseFragmentActivity;
import com.zc.obbevex.wk.AllPublic.Base.ControllerFragment_Set;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_setdialog)
public class SetDialogActivity extends BaseFragmentActivity {

    /**
     * Id of the FrameLayout that holds all five fragments.
     */
    public final int Layout = R.id.fragment_layout;

    /**
     * Page indexes; they must match the order of mFragments, imageButtons and both drawable
     * arrays.
     */
    public static final int CURRENCY = 0;
    public static final int FLY = 1;
    public static final int CONTROL = 2;
    public static final int TABLE = 3;
    public static final int BATTERY = 4;



    private ControllerFragment_Set[] mFragments;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Index of the page currently shown; set to CURRENCY in init to match the first page shown.
     */
    private int whichPage;

    @ViewInject(R.id.tv_currency)
    private ImageButton tv_currency;

    @ViewInject(R.id.tv_fly)
    private ImageButton tv_fly;

    @ViewInject(R.id.tv_control)
    private ImageButton tv_control;

    @ViewInject(R.id.tv_table)
    private ImageButton tv_table;

    @ViewInject(R.id.tv_battery)
    private ImageButton tv_battery;





    /**
     * Indexed like mFragments, so one index picks a fragment, its tab and its two icons.
     */
    private ImageButton[] imageButtons = new ImageButton[5];
    private Drawable[] drawables_unselect = new Drawable[5];
    private Drawable[] drawables_select = new Drawable[5];

    @ViewInject(R.id.fragment_layout)
    private FrameLayout fragment_layout;



    @Override
    protected void init(Bundle savedInstanceState) {
        mFragments = new ControllerFragment_Set[5];
        fragmentManager = getSupportFragmentManager();

        //初始化5个Fragment
        mFragments[0] = new CurrencyFragment();
        // The first page is created without setWhich_select; pages 1 to 4 each receive their own
        // index.
        mFragments[1] = new FlyFragment().setWhich_select(FLY);
        mFragments[2] = new ControlFragment().setWhich_select(CONTROL);
        mFragments[3] = new TableFragment().setWhich_select(TABLE);
        mFragments[4] = new BatteryFragment().setWhich_select(BATTERY);


        // All five are added in one transaction, so later switches only hide and show, keeping
        // each page's fragment alive rather than recreating it.
        fragmentTransaction = fragmentManager.beginTransaction()
                .add(Layout, mFragments[0])
                .add(Layout, mFragments[1])
                .add(Layout, mFragments[2])
                .add(Layout, mFragments[3])
                .add(Layout, mFragments[4])
                .hide(mFragments[FLY])
                .hide(mFragments[CONTROL])
                .hide(mFragments[TABLE])
                .hide(mFragments[BATTERY]);

        fragmentTransaction
                .show(mFragments[CURRENCY])
                .commit();
        whichPage = 0;

        // Page 0's tab keeps the look set in the layout; translapage only rewrites the two tabs
        // involved in a switch.
        imageButtons[0] = tv_currency;
        imageButtons[1] = tv_fly;
        imageButtons[2] = tv_control;
        imageButtons[3] = tv_table;
        imageButtons[4] = tv_battery;

        drawables_unselect[0] = getResources().getDrawable(R.mipmap.ico_set_tongyong_0);
        drawables_unselect[1] = getResources().getDrawable(R.mipmap.ico_set_feiji_0);
        drawables_unselect[2] = getResources().getDrawable(R.mipmap.ico_set_yaogan_0);
        drawables_unselect[3] = getResources().getDrawable(R.mipmap.ico_set_yuntai_0);
        drawables_unselect[4] = getResources().getDrawable(R.mipmap.ico_set_dianchi_0);

        drawables_select[0] = getResources().getDrawable(R.mipmap.ico_set_tongyong_1);
        drawables_select[1] = getResources().getDrawable(R.mipmap.ico_set_feiji_1);
        drawables_select[2] = getResources().getDrawable(R.mipmap.ico_set_yaogan_1);
        drawables_select[3] = getResources().getDrawable(R.mipmap.ico_set_yuntai_1);
        drawables_select[4] = getResources().getDrawable(R.mipmap.ico_set_dianchi_1);

    }

    /**
     * Takes a View and routes by id, so it can serve as a shared click handler. image_setback
     * closes the screen instead of switching.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_currency:
                LogUtils.d("zc","CURRENCY");
                translapage(0);
                break;
            case R.id.tv_fly:
                LogUtils.d("zc","FLY");
                translapage(1);
                break;
            case R.id.tv_control:
                LogUtils.d("zc","CONTROL");
                translapage(2);
                break;
            case R.id.tv_table:
                LogUtils.d("zc","TABLE");
                translapage(3);
                break;
            case R.id.tv_battery:
                LogUtils.d("zc","BATTERY");
                translapage(4);
                break;
            case R.id.image_setback:
                finish();
                break;
        }
    }


    public void translapage(int which) {

        // Out-of-range indexes are ignored; for example, translapage(5) changes nothing.
        if (which < 0 || which > 4){
            return;
        }
        // Without this check, the next two lines would select and then unselect the same tab,
        // leaving the current page's tab unhighlighted.
        if (which == whichPage)
            return;
        imageButtons[which].setImageDrawable(drawables_select[which]);
        imageButtons[whichPage].setImageDrawable(drawables_unselect[whichPage]);
        imageButtons[which].setBackground(getResources().getDrawable(R.mipmap.btn_set_biaoqian_2));
        imageButtons[whichPage].setBackground(getResources().getDrawable(R.color.color_00000000));

        // Hiding every page, not just the old one, makes the visible page depend only on which.
        fragmentTransaction = fragmentManager.beginTransaction()
                .hide(mFragments[0])
                .hide(mFragments[1])
                .hide(mFragments[2])
                .hide(mFragments[3])
                .hide(mFragments[4]);
        // commitAllowingStateLoss lets the switch run even after the activity state has been
        // saved, as can happen when called from onActivityResult.
        fragmentTransaction.show(mFragments[which]).commitAllowingStateLoss();
        whichPage = which;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Under request 10005, result codes 10006 to 10010 map to pages 0 to 4. For example, 10008
        // shows CONTROL and highlights tv_control, while any other code leaves the page unchanged.
        if(requestCode == 10005){
            if(resultCode == 10006){
                translapage(0);
            }
            if(resultCode == 10007){
                translapage(1);
            }
            if(resultCode == 10008){
                translapage(2);
            }
            if(resultCode == 10009){
                translapage(3);
            }
            if(resultCode == 10010){
                translapage(4);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only replaces the array slot; nothing is added to or removed from the fragment manager, so
     * later hide and show calls act on whatever instance the slot holds.
     */
    public void changePager(ControllerFragment_Set fragment, int which) {
        this.mFragments[which] = fragment;
    }

    /**
     * The back action is handed to whichever page is showing, through its backRemove.
     */
    public void backfinish(View view) {
        mFragments[whichPage].backRemove();
    }
}
