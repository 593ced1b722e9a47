/*
 * Hosts two ResearchFragment instances, created with 1 and 2, in one container and switches
 * between them when the read or hot tab is chosen, showing one and hiding the other. onCreate
 * builds both fragments before it selects the read tab and before it hands the read fragment the
 * filter lists loaded from files on external storage. Those lists are read back through a stream
 * that resolves only ArrayList and String. onDestroy writes the read fragment's current lists to
 * the same files, one file per key. It also requests external storage write permission and opens
 * the search screen on request.
 */
package com.jalvotec.dkwg.activity.research;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.SearchActivity;
import com.jalvotec.dkwg.databinding.ActResearchBinding;
import com.jalvotec.dkwg.util.GuideHelper;
import com.jalvotec.dkwg.util.PermissionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ResearchActivity extends BaseActivity implements View.OnClickListener, ResearchViewInterface {
    private ActResearchBinding mActResearchLayoutBinding;
    /**
     * Both fragments are created in setUp and stay attached for the activity's life; switching
     * tabs only toggles their visibility.
     */
    private ResearchFragment mReadResearchFragment;
    private ResearchFragment mHotResearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActResearchLayoutBinding = DataBindingUtil.setContentView(this, R.layout.act_research_layout);
        mActResearchLayoutBinding.getRoot().findViewById(R.id.gobackView).setOnClickListener(this);
        GuideHelper.showResearchDetailsGuide(this);
        // setUp must run before clickReadResearch and setSavedSelectConfigs, because both of them
        // dereference the fragments it creates.
        setUp();
        ResearchViewModel viewModel = new ResearchViewModel(this);
        mActResearchLayoutBinding.setViewModel(viewModel);
        clickReadResearch();
        //保存上次选择的配置
        HashMap<String, ArrayList<String>> configs = getSelectConfig();
        // Only the read fragment gets the saved lists; a key whose file is missing or fails to
        // read is simply absent from the map.
        mReadResearchFragment.setSavedSelectConfigs(configs);
        PermissionUtil.requestPermissions(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionGrant);
    }

    /**
     * Leaves outState untouched and does not call super, so nothing is written into the bundle
     * here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private PermissionUtil.PermissionCallback permissionGrant = new PermissionUtil.PermissionCallback() {

        @Override
        public void onPermissionGranted(int requestCode) {
        }
    };

    /**
     * Both fragments go into the same container in one transaction, so both start visible until
     * the following show call hides one; commitAllowingStateLoss lets the add proceed even after
     * state has been saved.
     */
    private void setUp() {
        mReadResearchFragment = ResearchFragment.newInstance(1);
        mHotResearchFragment = ResearchFragment.newInstance(2);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, mReadResearchFragment);
        transaction.add(R.id.container, mHotResearchFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Tag 0 selects the read fragment and any other value selects the hot one. The selected
     * fragment is shown only if it is currently hidden, and the other is hidden. commitNow applies
     * this synchronously, so visibility is settled when the method returns.
     */
    private void show(int currentClickViewTag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentClickViewTag == 0) {
            if (mReadResearchFragment != null && mReadResearchFragment.isHidden()) {
                transaction.show(mReadResearchFragment);
            }
            transaction.hide(mHotResearchFragment);
            transaction.commitNow();
        } else {
            if (mHotResearchFragment != null && mHotResearchFragment.isHidden()) {
                transaction.show(mHotResearchFragment);
            }
            transaction.hide(mReadResearchFragment);
            transaction.commitNow();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gobackView) {
            this.finish();
        }
    }


    @Override
    public void clickReadResearch() {
        // The active tab is marked selected and made unclickable, so tapping it again does nothing
        // while the other tab stays clickable.
        mActResearchLayoutBinding.readResearchText.setSelected(true);
        mActResearchLayoutBinding.hotResearchText.setSelected(false);
        mActResearchLayoutBinding.readResearchText.setClickable(false);
        mActResearchLayoutBinding.hotResearchText.setClickable(true);
        show(0);
    }

    @Override
    public void clickHotResearch() {
        mActResearchLayoutBinding.readResearchText.setSelected(false);
        mActResearchLayoutBinding.hotResearchText.setSelected(true);
        mActResearchLayoutBinding.readResearchText.setClickable(true);
        mActResearchLayoutBinding.hotResearchText.setClickable(false);
        show(1);
    }

    @Override
    public void clickSearch() {
        Intent intent = new Intent(ResearchActivity.this, SearchActivity.class);
        intent.putExtra("search_position", "report");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the read fragment's selections are saved, matching getSelectConfig, which restores
        // only into that fragment.
        if (mReadResearchFragment != null) {
            //保存配置
            saveSelectConfig(mReadResearchFragment.getSelectTypes());
        }
    }

    /**
     * Maps each of the three fixed keys to the list stored in a file of the same name under
     * shendeng on external storage. A missing file is skipped. An IOException or
     * ClassNotFoundException is printed and leaves that key out, so the result can be empty but is
     * never null.
     */
    private HashMap<String, ArrayList<String>> getSelectConfig() {
        HashMap<String, ArrayList<String>> psMap = new HashMap<>();
        List<String> selectConfigMappingNames = new ArrayList<String>() {
            {
                add("category");
                add("level");
                add("industry");
            }
        };
        String dataPath = Environment.getExternalStorageDirectory() + "/shendeng/";
        for (String config : selectConfigMappingNames) {
            File file = new File(dataPath, config);
            if (!file.exists()) continue;
            ObjectInputStream ois = null;
//        配置文件为空或者不存在返回
            try {
                ois = openConfigStream(new FileInputStream(file));
                psMap.put(config, (ArrayList<String>) ois.readObject());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                IOUtils.safeClose(ois);
            }
        }
        return psMap;
    }

    /**
     * Overrides resolveClass so that only java.util.ArrayList and java.lang.String can be
     * resolved. Any other class name throws InvalidClassException, which is an IOException, so
     * getSelectConfig catches it and drops that key.
     */
    private static ObjectInputStream openConfigStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                if (!ArrayList.class.getName().equals(name) && !String.class.getName().equals(name)) {
                    throw new InvalidClassException(name, "Unexpected class in config file");
                }
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * Writes each entry's list as one serialized object into a file named after its key, creating
     * the directory and the file first when missing. A null map writes nothing, and an IOException
     * on one key is printed before the loop moves on to the next.
     */
    private void saveSelectConfig(HashMap<String, ArrayList<String>> configs) {
        if (configs == null) return;
        Iterator<String> iterator = configs.keySet().iterator();
        String dataPath = Environment.getExternalStorageDirectory() + "/shendeng/";
        while (iterator.hasNext()) {
            String mapName = iterator.next();
            ArrayList<String> datas = configs.get(mapName);
            try {
                File file = new File(dataPath, mapName);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
                oos.writeObject(datas);
                oos.flush();
                oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, @NonNull String[] strings, @NonNull int[] results) {
        // Forwards the result to PermissionUtil together with the same callback that was passed
        // with the request in onCreate.
        PermissionUtil.onRequestResult(this, code, strings, results, permissionGrant);
    }

}
