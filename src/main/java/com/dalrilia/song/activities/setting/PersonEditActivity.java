package com.dalrilia.song.activities.setting;

import com.dalrilia.song.activities.BaseActivity;

public class PersonEditActivity extends BaseActivity {
}
