/*
 * A centered dialog with a non-cyclic wheel of fixed date strings and a button that reports index
 * 1 to an optional listener. Scrolling the wheel, not pressing the button, is what records a
 * choice: each selection shows a toast and writes the date into checkDate and signDate on
 * NewHomeFragmentA's companion. Views are bound in onCreate, back and outside taps are disabled,
 * and nothing in this class dismisses it.
 */
package com.welrirel.qingsu.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.welrirel.qingsu.R;
import com.welrirel.qingsu.databinding.DialogDatePickBinding;
import com.welrirel.qingsu.fragment.NewHomeFragmentA;
import com.welrirel.qingsu.utils.AbScreenUtils;
import com.welrirel.qingsu.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

public class DatePickDialog extends Dialog {

    private Context context;
    private View rootView;
    private DialogDatePickBinding dataBinding;
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener){
        this.onClickItemListener=onClickItemListener;
    }

    public DatePickDialog(@NonNull Context context) {
        // Theme 0 selects the context's default dialog theme.
        this(context,0);
    }

    public DatePickDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dataBinding= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_date_pick,null,false);
        rootView=dataBinding.getRoot();
        setContentView(rootView);

        initViews();

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity=Gravity.CENTER;
        layoutParams.width= DimensionUtils.dip2px(context,300);
        window.setAttributes(layoutParams);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        dataBinding.wheelView.setCyclic(false);
        // Final so the selection listener can index it; wheel positions map one-to-one to its
        // entries.
        final List<String> mOptionsItems = new ArrayList<>();
        mOptionsItems.add("2021-07-05");
        mOptionsItems.add("2021-07-06");
        mOptionsItems.add("2021-07-07");
        mOptionsItems.add("2021-07-08");
        mOptionsItems.add("2021-07-09");
        mOptionsItems.add("2021-07-10");
        mOptionsItems.add("2021-07-11");
        dataBinding.wheelView.setAdapter(new ArrayWheelAdapter(mOptionsItems));

        dataBinding.wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                AbScreenUtils.showToast(context,"选择了"+mOptionsItems.get(index));
                // The same string goes to both companion setters, so the check date and sign date
                // match after every selection made here.
                NewHomeFragmentA.Companion.setCheckDate(mOptionsItems.get(index));
                NewHomeFragmentA.Companion.setSignDate(mOptionsItems.get(index));

            }
        });

        dataBinding.tvCheckMyReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap neither dismisses the dialog nor reads the wheel; it only notifies the
                // listener, which can read the chosen date from the companion values.
                if(onClickItemListener!=null)
                    onClickItemListener.clickItem(1);


            }
        });

    }

    public interface OnClickItemListener{
        /**
         * @param itemId  =1表示点击了查看报告按钮
         */
        void clickItem(int itemId);
    }
}
