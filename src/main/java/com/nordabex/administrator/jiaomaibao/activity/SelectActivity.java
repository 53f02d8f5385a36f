/*
 * Shows a fixed, ordered list of entries, each with a display name and a key, and returns the key
 * of the tapped entry to the activity that started it for a result. onCreate fills `data`,
 * attaches the adapter that draws rows from that same list, and registers a click listener that
 * looks up the tapped position in the list. The listener then sets `RESULT_OK` with the key under
 * the extra "key" and finishes, so each visit yields at most one selection.
 */
package com.nordabex.administrator.jiaomaibao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nordabex.administrator.jiaomaibao.R;
import com.nordabex.administrator.jiaomaibao.entity.Speaker;

import java.util.ArrayList;
import java.util.List;

public class SelectActivity extends AppCompatActivity {

    private ListView listView;
    /**
     * Shared by the adapter and the click listener. A row's position is its index here, so
     * reordering these adds changes which key each row returns.
     */
    private List<Speaker> data = new ArrayList<>();
    private MyAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        listView = findViewById(R.id.listView);
        data.add(new Speaker("小新     卡通人物   汉语   普通话", "xiaoxin"));
        data.add(new Speaker("鸭先生   卡通人物   汉语   普通话", "aisduck"));
        data.add(new Speaker("楠楠     童年女声   汉语   普通话", "nannan"));
        data.add(new Speaker("小梅     青年女声   汉英语   粤语", "xiaomei"));
        data.add(new Speaker("大龙     青年男声   汉英语   粤语", "dalong"));
        data.add(new Speaker("小研     青年女声   中英文 普通话", "vixy"));
        data.add(new Speaker("小琪     青年女声   中英文 普通话", "xiaoqi"));
        data.add(new Speaker("小峰     青年男声   中英文 普通话", "vixf"));
        data.add(new Speaker("小莉     青年女声   中英文   台普", "xiaolin"));
        data.add(new Speaker("小蓉     青年女声   汉语   四川话", "xiaorong"));
        data.add(new Speaker("小芸     青年女声   汉语   东北话", "xiaoqian"));
        data.add(new Speaker("小坤     青年男声   汉语   河南话", "xiaokun"));
        data.add(new Speaker("小强     青年男声   汉语   湖南话", "xiaoqiang"));
        data.add(new Speaker("小莹     青年女声   汉语   陕西话", "vixying"));
        data.add(new Speaker("小英     青年女声   汉语   陕西话", "aisxying"));
        data.add(new Speaker("老孙     中年男声   汉语   普通话", "vils"));
        data.add(new Speaker("许久     青年男声   汉语   普通话", "aisjiuxu"));
        data.add(new Speaker("小筠     女声播音员 汉语   普通话", "aisjying"));
        data.add(new Speaker("小婧     女声播音员 汉语   普通话", "aisjinger"));
        data.add(new Speaker("小梦     青年女声   汉语   普通话", "aisxmeng"));
        data.add(new Speaker("小春     青年女声   汉语   普通话", "aismengchun"));
        data.add(new Speaker("凯瑟琳   青年女声   美式英语", "catherine"));
        data.add(new Speaker("亨利     青年男声   美式英语", "henry"));
        data.add(new Speaker("玛丽     青年女声   美式英语", "vimary"));
        data.add(new Speaker("Tom      青年男声   美式英语", "aistom"));
        data.add(new Speaker("John     青年男声   美式英语", "aisjohn"));
        data.add(new Speaker("玛丽安   青年女声   法语", "Mariane"));
        data.add(new Speaker("阿拉本   青年女声   俄语", "Allabent"));
        data.add(new Speaker("加芙列拉 青年女声   西班牙语", "Gabriela"));
        data.add(new Speaker("艾伯哈   青年女声   印地语", "Abha"));
        data.add(new Speaker("小云     青年女声   越南语", "XiaoYun"));

        // The adapter reads `data` live, and it is attached only after every entry is added. Any
        // entries added later would need `notifyDataSetChanged()` to appear.
        adapter = new MyAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position maps straight to an index, so tapping the third row (position 2)
                // returns the key of the third entry added above.
                intent.putExtra("key", data.get(position).getKey());
                // The caller receives this intent in its `onActivityResult` and reads the extra
                // "key". Backing out without a tap sets no result.
                setResult(RESULT_OK, intent);
                SelectActivity.this.finish();
            }
        });

    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are just positions, which stay stable because the list never changes after
            // `onCreate`.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyHolder myHolder = null;
            // A view is inflated only when there is no recycled one. Its `TextView` is cached in
            // the tag, so `findViewById` runs once per row view rather than on every bind.
            if (view == null) {
                myHolder = new MyHolder();
                view = getLayoutInflater().inflate(R.layout.item_layout, null);
                myHolder.tv = view.findViewById(R.id.tv_name_item);
                view.setTag(myHolder);
            } else {
                myHolder = (MyHolder) view.getTag();
            }
            // The text is set on every call because a recycled view still shows the name from the
            // row it last displayed.
            myHolder.tv.setText(data.get(i).getName());
            return view;
        }
    }

    class MyHolder {
        TextView tv;
    }

}
