/*
 * Lists the stored routines from DatebaseUtil in a drag-sortable list, and dragging reorders only
 * the in-memory list intervalName. A tap marks that routine as in use in the database and in
 * MyApplication._id, then leaves through onBackPressed. A long press on any other routine offers
 * Edit, which opens EditRoutineActivity with _id pointed at the row, or Delete, which removes the
 * interval and its movements after a confirmation. Both leaving paths then write the new order
 * back: updateRoutinesIntervals gets each listed routine with the stored row at the same index,
 * and movements and interval cycles move to that row's id. _id follows its routine to the new id
 * before MainActivity is started, and the database helper is closed in onDestroy.
 */
package com.elravan.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elravan.app.R;
import com.elravan.app.entity.Intervalcycledao;
import com.elravan.app.entity.Intervalsdao;
import com.elravan.app.entity.Movementdao;
import com.elravan.app.utils.DatebaseUtil;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理Routines(预设的各种循环运动的集合)的Activity
 */
public class RoutinesActivity extends Activity implements View.OnClickListener {


    private ImageButton edit_Routines_back;//返回键
    private ImageButton edit_Routines_add;//添加键
    private DragSortListView edit_routines_listview;

    /**
     * Shown order of the list, which drag and delete change; it is persisted only when the
     * activity is left.
     */
    private List<Intervalsdao> intervalName;
    private RoutineAdapter listadapter;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Scratch reference reused by the tap loop for each stored row.
     */
    private Intervalsdao intervalsdao;
    private MyApplication myApplication;
    private DatebaseUtil dbutil;
    /**
     * Position of the last long-pressed row, read later by the dialog callbacks and set to -1
     * after a delete.
     */
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_routine);

        preferences = getSharedPreferences("IntervalTimer", MODE_PRIVATE);
        editor = preferences.edit();

        myApplication = (MyApplication) this.getApplication();
        dbutil = new DatebaseUtil(this);
        // Loaded once here; nothing else in this class reloads it.
        intervalName = dbutil.getAllintervals();
        //初始化控件
        initView();
        // onDrop uses listadapter, which is assigned next, and dragging is switched on only after
        // the adapter is set.
        edit_routines_listview.setDropListener(onDrop);
        listadapter = new RoutineAdapter();
        edit_routines_listview.setAdapter(listadapter);
        edit_routines_listview.setDragEnabled(true);
        //为控件设置监听器
        setListenter();
    }

    private void setListenter() {
        //为各个控件设置监听器
        edit_Routines_back.setOnClickListener(this);
        edit_Routines_add.setOnClickListener(this);

        edit_routines_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Clears the in-use flag on every stored routine, and on the listed ones that the
                    // reorder save writes back, before marking the chosen one, so at most one row
                    // ends up with isUse 1. getAllintervals is queried again on every pass of the
                    // loop.
                    for (int i = 0; i < dbutil.getAllintervals().size(); i++) {

                        intervalsdao = dbutil.getAllintervals().get(i);
                        intervalsdao.setIsUse(0);//默认0为没有选中
                        dbutil.updateIsUse(intervalsdao);
                        intervalName.get(i).setIsUse(0);
                    }
                    //获取当前选中的对象
                    Intervalsdao currentRoutine = intervalName.get(position);
                    currentRoutine.setIsUse(1);//1表示选中
                    dbutil.updateIsUse(currentRoutine);
                    // _id decides which row getView highlights and is remapped by the save in
                    // onBackPressed.
                    MyApplication._id = currentRoutine.getIntervals_id();
                    editor.putString("main_run_state_tv", "START");
                    editor.commit();
                    // The printed difference is the time taken by the save-and-leave step.
                    long startTime = System.currentTimeMillis();
                    System.out.println(startTime);
                    // Saves the drag order as the back key does; the current routine follows its
                    // content to its new id, and the existing MainActivity comes back.
                    onBackPressed();
                    long endTime = System.currentTimeMillis();
                    System.out.println(endTime - startTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        edit_routines_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is kept in a field because the dialog callbacks run after this
                // method returns.
                index = position;
                Intervalsdao currentRoutines2 = intervalName.get(index);

                // The routine in use can't be edited or deleted from here, and only a toast is
                // shown.
                if (MyApplication._id == currentRoutines2.getIntervals_id()) {
                    Toast.makeText(RoutinesActivity.this, "The current routine", Toast.LENGTH_LONG).show();
                } else {

                    AlertDialog.Builder edit = new AlertDialog.Builder(RoutinesActivity.this).setItems(new String[]{"Edit", "Delete"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0://编辑
                                    try {
                                        Intervalsdao currentRoutine = intervalName.get(index);//获取当前对象
                                        // The in-use id is kept in temporaryID before _id is
                                        // pointed at the chosen routine.
                                        myApplication.temporaryID = MyApplication._id;
                                        MyApplication._id = currentRoutine.getIntervals_id();
                                        //编辑逻辑
                                        Intent intent = new Intent();
                                        // 0 marks edit mode, and the add button sets 1 instead.
                                        myApplication.editRoutineORaddRoutine = 0;//表示不是从添加间隔按钮打开的编辑间隔
                                        intent.setClass(RoutinesActivity.this, EditRoutineActivity.class);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;

                                case 1://删除
                                    try {
                                        Intervalsdao currentRoutine = intervalName.get(index);
                                        dialog.dismiss();
                                        //删除逻辑
                                    if (currentRoutine.getIntervals_id() == MyApplication._id) {
                                        Toast.makeText(RoutinesActivity.this, "You can not delete the current routine.", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    AlertDialog.Builder delete = new AlertDialog.Builder(RoutinesActivity.this);
                                    delete.setTitle("Delete?");
                                    delete.setMessage("Are you sure to delete this routine?");
                                    delete.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The row is looked up again by index when Yes is
                                            // tapped, and the movements with the same intervals id
                                            // are deleted with it.
                                            Intervalsdao intervalsdao = intervalName.get(index);
                                            dbutil.deleteInterval(intervalsdao.getIntervals_id());
                                            //删除对应Intervals_id的所有movement
                                            dbutil.deleteMovement(intervalsdao.getIntervals_id());
                                            // Removal is by object, not by position, and
                                            // notifyDataSetChanged redraws the list.
                                            intervalName.remove(intervalsdao);
                                            listadapter.notifyDataSetChanged();
                                            index = -1;
                                        }
                                    });
                                    delete.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    delete.create().show();
                                   } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }
                    });

                    edit.show();
                }
                return true;
            }
        });
    }

    private void initView() {
        //获取控件
        edit_Routines_back = (ImageButton) findViewById(R.id.edit_Routines_back);
        edit_Routines_add = (ImageButton) findViewById(R.id.edit_Routines_add);
        edit_routines_listview = (DragSortListView) findViewById(R.id.edit_routines_listview);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_Routines_back:
                //添加返回逻辑代码
                try {
                    //将ID置空
                    myApplication.selectID = -1;

                    ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
                    ArrayList<Integer> integerArrayList1 = new ArrayList<Integer>();

                    // With an empty list nothing is written, but MainActivity is still started.
                    if (intervalName.size() != 0) {
                        //将排序后的逻辑ID更新到对应ID的对象
                        ArrayList<Intervalsdao> daos1 = dbutil.getAllintervals();
                        //更新完Intervals后 查询所有movement 进行更新操作
                        ArrayList<Movementdao> movementdaos = dbutil.getAllMovement();
                        ArrayList<Intervalcycledao> cycledaos = dbutil.getAllintervalcycle();
                        // Pairs listed and stored rows by index, e.g. stored ids 1,2,3 dragged to
                        // 3,1,2 give old ids [3,1,2] and new ids [1,2,3], so id 3 maps to 1, 1 to
                        // 2, and 2 to 3; daos1 must hold at least as many rows as intervalName.
                        for (int i = 0; i < intervalName.size(); i++) {
                            //用排序后的对象逐一更新数据库中对应位置的Interval
                            dbutil.updateRoutinesIntervals(intervalName.get(i), daos1.get(i));
                            //同时分别存入排序后列表中的id和数据库中对应位置的id
                            integerArrayList.add(intervalName.get(i).getIntervals_id());
                            integerArrayList1.add(daos1.get(i).getIntervals_id());
                        }
                        // movementdaos and cycledaos were read before any update, so the matching
                        // uses the ids from before the reorder.
                        for (int j = 0; j < movementdaos.size(); j++) {
                            for (int k = 0; k < integerArrayList.size(); k++) {
                                if (movementdaos.get(j).getIntervals_id().equals(integerArrayList.get(k))) {
                                    int s = integerArrayList1.get(k);
                                    dbutil.updateMovement(movementdaos.get(j), s);
                                }
                            }
                        }
                        for (int j = 0; j < cycledaos.size(); j++) {
                            for (int k = 0; k < integerArrayList.size(); k++) {
                                if (cycledaos.get(j).getInterval().equals(integerArrayList.get(k))) {
                                    // The break matters here: setInterval has just changed this
                                    // cycle's id, which could equal a later old id in the list
                                    // (3→1, then old 1) and be moved a second time.
                                    cycledaos.get(j).setInterval(integerArrayList1.get(k));
                                    dbutil.updateIntervalcycle(cycledaos.get(j));
                                    break;
                                }
                            }
                        }
                        //找出MyApplication._id的位置
                        for (int i = 0; i < integerArrayList.size(); i++) {
                            // With old ids [3,1,2], new ids [1,2,3] and _id 3, i=0 sets _id to 1;
                            // at i=1 the old id 1 equals _id again, but selectID is no longer -1,
                            // so it is not moved twice.
                            if (integerArrayList.get(i) == MyApplication._id && myApplication.selectID == -1) {
                                myApplication.selectID = integerArrayList1.get(i);
                                MyApplication._id = integerArrayList1.get(i);
                            }
                        }
                    }

                    integerArrayList.clear();
                    integerArrayList1.clear();

                    // Unlike onBackPressed, this path sets no CLEAR_TOP flag.
                    Intent intent = new Intent();
                    intent.setClass(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The add path does not finish, so this activity stays under EditRoutineActivity.
            case R.id.edit_Routines_add:
                //添加按钮逻辑代码
                myApplication.editRoutineORaddRoutine = 1;
                Intent intent2 = new Intent(RoutinesActivity.this, EditRoutineActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the same save as the back button and also serves the item tap. super is not called, so
     * finish is what closes this activity.
     */
    @Override
    public void onBackPressed() {
        //将ID置空
        myApplication.selectID = -1;

        ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
        ArrayList<Integer> integerArrayList1 = new ArrayList<Integer>();

        if (intervalName.size() != 0) {
            //将排序后的逻辑ID更新到对应ID的对象
            ArrayList<Intervalsdao> daos1 = dbutil.getAllintervals();
            //更新完Intervals后 查询所有movement 进行更新操作
            ArrayList<Movementdao> movementdaos = dbutil.getAllMovement();
            ArrayList<Intervalcycledao> cycledaos = dbutil.getAllintervalcycle();
            for (int i = 0; i < intervalName.size(); i++) {
                //用排序后的对象逐一更新数据库中对应位置的Interval
                dbutil.updateRoutinesIntervals(intervalName.get(i), daos1.get(i));
                //同时分别存入排序后列表中的id和数据库中对应位置的id
                integerArrayList.add(intervalName.get(i).getIntervals_id());
                integerArrayList1.add(daos1.get(i).getIntervals_id());
            }
            for (int j = 0; j < movementdaos.size(); j++) {
                for (int k = 0; k < integerArrayList.size(); k++) {
                    if (movementdaos.get(j).getIntervals_id().equals(integerArrayList.get(k))) {
                        int s = integerArrayList1.get(k);
                        dbutil.updateMovement(movementdaos.get(j), s);
                    }
                }
            }
            for (int j = 0; j < cycledaos.size(); j++) {
                for (int k = 0; k < integerArrayList.size(); k++) {
                    if (cycledaos.get(j).getInterval().equals(integerArrayList.get(k))) {
                        cycledaos.get(j).setInterval(integerArrayList1.get(k));
                        dbutil.updateIntervalcycle(cycledaos.get(j));
                        break;
                    }
                }
            }
            //找出MyApplication._id的位置
            for (int i = 0; i < integerArrayList.size(); i++) {
                if (integerArrayList.get(i) == MyApplication._id && myApplication.selectID == -1) {
                    myApplication.selectID = integerArrayList1.get(i);
                    MyApplication._id = integerArrayList1.get(i);
                }
            }
        }

        integerArrayList.clear();
        integerArrayList1.clear();

        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity in the task back and clears the activities
        // above it, instead of adding a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //内部类进行拖拽list_item排序
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // Equal positions are ignored; otherwise e.g. [A,B,C] from 0 to 2 removes A to give
            // [B,C], then inserts it at 2 to give [B,C,A].
            if (from != to) {
                Intervalsdao temp = (Intervalsdao) listadapter.getItem(from);
                listadapter.remove(from);
                listadapter.insert(temp, to);
            }
        }
    };
    //自定义adapter显示创建的循环运动
    private class RoutineAdapter extends BaseAdapter {
        /**
         * These hold only the views of the row inflated most recently.
         */
        private TextView listview_routive_tv_1;
        private RelativeLayout listview_routine_relative_1;
        @Override
        public int getCount() {
            return intervalName.size();
        }

        @Override
        public Object getItem(int position) {
            return intervalName.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are 1-based positions, not routine ids.
            return position + 1;
        }

        public void remove(int index) {
            intervalName.remove(index);
            notifyDataSetChanged();
        }

        public void insert(Intervalsdao dao, int to) {
            intervalName.add(to, dao);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Intervalsdao intervalsdao1 = intervalName.get(position);
            // A new row view is inflated on every call and convertView is not reused, so no
            // highlight carries over from an earlier row.
            View contentview = View.inflate(RoutinesActivity.this, R.layout.listview_routine_1, null);

            listview_routine_relative_1 = (RelativeLayout) contentview.findViewById(R.id.listview_routine_relative_1);
            listview_routive_tv_1 = (TextView) contentview.findViewById(R.id.listview_routive_tv_1);

            System.out.println("11111111111");
            listview_routive_tv_1.setText(intervalsdao1.getIntervalName());
            // Only the routine whose id equals _id gets the grey background.
            if (MyApplication._id == intervalsdao1.getIntervals_id()){
                listview_routine_relative_1.setBackgroundColor(Color.parseColor("#dcdcdc"));
            }
            return contentview;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is closed only if onCreate got far enough to create it.
        if (dbutil != null) {
            dbutil.close();
        }
    }
}
