/*
 * Shows a transparent-styled dialog for one GiftResponse: a background picture, up to three item
 * images that can each open their own link, and a close button. The constructor only stores the
 * response and context. onCreate inflates the layout, binds the views, then hands the three item
 * image views to init, which loads the pictures and wires the clicks.
 */
package com.lordatia.ishequ.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lordatia.ishequ.R;
import com.lordatia.ishequ.model.response.GiftResponse;
import com.lordatia.ishequ.utils.Common;
import com.lordatia.ishequ.utils.ImageUtils;
import com.lordatia.ishequ.utils.MyTextUtils;

public class GiftDialog extends Dialog {
    private ImageView ivBg;
    private ImageView iv3,iv2,iv1;
    private ImageView ivClose;
    private ImageView ivGiftBg;
    private GiftResponse info;
    private Context context;
    public GiftDialog(@NonNull Context context, GiftResponse info) {
        super(context, R.style.tran_dialog);
        this.info=info;
        this.context=context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view= LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift,null);
        ivBg=(ImageView) view.findViewById(R.id.iv_bg);
        iv1=(ImageView) view.findViewById(R.id.iv1);
        iv2=(ImageView) view.findViewById(R.id.iv2);
        iv3=(ImageView) view.findViewById(R.id.iv3);
        ivClose=(ImageView)view.findViewById(R.id.iv_close);
        ivGiftBg=(ImageView)view.findViewById(R.id.gift_bg);
        setContentView(view);

        // The order of this array maps list index 0 to iv1, 1 to iv2 and 2 to iv3, and init
        // depends on that mapping.
        ImageView[] ivs={iv1,iv2,iv3};
        init(ivs);
    }

    private void init(ImageView[] ivs) {
        ImageUtils.loadImage(context,info.getGiftpic(),ivGiftBg);
        if(info.getThings()!=null&&!info.getThings().isEmpty()){
            // The loop stops at whichever ends first, the things list or the three views. A list
            // of five shows only the first three, and a list of one shows only iv1.
            for (int i = 0;i < info.getThings().size() && i < ivs.length;i ++){
                // Declared final so the click listener made in this iteration captures this item.
                final GiftResponse.ThingsBean bean=info.getThings().get(i);
                ivs[i].setVisibility(View.VISIBLE);
                ImageUtils.loadImage(context,bean.getThingpic(),ivs[i]);
                ivs[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an item whose link is empty does nothing.
                        if(!MyTextUtils.isEmpty(bean.getAnurl())){
                            Common.mainListIntent(bean.getAnurl(),context);
                        }
                    }
                });
            }
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
