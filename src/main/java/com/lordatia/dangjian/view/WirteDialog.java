/*
 * A dialog fragment for writing an entry with a name, text and attached pictures. The add area
 * opens a BottomMenu whose two buttons launch either a gallery picker or the camera. Both paths
 * return through onActivityResult, which appends a Uri to picList and refreshes the grid adapter
 * that shares that list. For camera shots the target path is kept in mPath and saved in the
 * instance state, so it survives the fragment being recreated while the camera app is in front.
 */
package com.lordatia.dangjian.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.lordatia.dangjian.R;
import com.lordatia.dangjian.adapter.AddPicGridAdapter;
import com.lordatia.dangjian.utils.Common;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WirteDialog extends DialogFragment implements View.OnClickListener{

    private EditText etName;//姓名
    private EditText etContent;//内容
    private GridView gvPic;//图片列表
    private List<Uri> picList;//选择图片集合
    private AddPicGridAdapter addPicGridAdapter;
    private BottomMenu menu;

    /**
     * Path of the pending camera photo; read back when TAKE_PIC returns.
     */
    private String mPath;
    private String mBasePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.tran_dialog);
        if (savedInstanceState != null) {
            // Restores the pending photo path if the fragment was recreated while the camera was
            // open.
            mPath = savedInstanceState.getString("mPath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mPath", mPath);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        //图片拍摄保存路径
        mBasePath = Environment.getExternalStorageDirectory().getPath()+ "/aiishequ" ;
        // Creates the photo folder before any picture can be taken; mkdirs also builds any missing
        // parent folders.
        File file = new File(mBasePath);
        if (!file.exists()){
            file.mkdirs();
        }

        // Inflating through this wrapper makes the layout resolve attributes from tran_dialog
        // rather than from the activity's theme.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.tran_dialog);
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        View view = localInflater.inflate(R.layout.dialog_write_gain, container, false);
        init(view);
        return view;

    }

    private void init(View view) {
        etName = (EditText)view.findViewById(R.id.et_name);
        etContent = (EditText)view.findViewById(R.id.et_content);
        gvPic = (GridView)view.findViewById(R.id.gv_pic);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.rl_add).setOnClickListener(this);
        view.findViewById(R.id.btn_sure).setOnClickListener(this);

        // The menu gets its own listener, so its buttons are handled apart from this fragment's
        // clicks.
        menu = new BottomMenu(getActivity(), new MyListener());

        // The adapter is given this same list instance, so adding to picList and calling
        // notifyDataSetChanged is enough to show new pictures.
        picList = new ArrayList<>();
        addPicGridAdapter = new AddPicGridAdapter(picList,getActivity());
        gvPic.setAdapter(addPicGridAdapter);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close){
            this.dismiss();
        }else if (v.getId() == R.id.rl_add){
            menu.show();
        }else if (v.getId() == R.id.btn_sure){

        }
    }


    //花式监听
    class MyListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn1) {
                //选择图片
                //使用Intent.ACTION_GET_CONTENT方式。
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with CHOOSE_PIC.
                startActivityForResult(Intent.createChooser(intent, "选择图片"),
                        Common.CHOOSE_PIC);
            } else if (v.getId() == R.id.btn2) {
                //拍摄照片
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                        .format(new Date());
                // The name follows IMG_yyyyMMdd_HHmmss.jpg with second precision, so two shots in
                // the same second get the same path.
                mPath = mBasePath + "/" + File.separator + "IMG_" + timeStamp
                        + ".jpg";
                //使用ContentValues在MediaStore注册一条记录，可以清楚的获取到图片资源的Uri
                ContentValues values = new ContentValues(1);
                values.put(MediaStore.Images.Media.DATA, mPath);
                // Registering the path in MediaStore yields a content Uri for the camera app to
                // write to, passed as EXTRA_OUTPUT.
                Uri uri = getActivity().getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                startActivityForResult(intent, Common.TAKE_PIC);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Common.CHOOSE_PIC&& resultCode == Activity.RESULT_OK) {
            // A null Intent means no picture came back, so nothing is added.
            if(data != null){
                //选择本地相册
                Uri imageUri = data.getData();
                picList.add(imageUri);
                addPicGridAdapter.notifyDataSetChanged();
            }
        }
        if (requestCode == Common.TAKE_PIC && resultCode == Activity.RESULT_OK) {
            // The camera result is not read for a Uri; the photo is added from the saved mPath as
            // a file Uri.
            picList.add(Uri.fromFile(new File(mPath)));
            addPicGridAdapter.notifyDataSetChanged();
        }
    }
}
