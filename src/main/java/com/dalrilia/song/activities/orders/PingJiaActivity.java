package com.dalrilia.song.activities.orders;

import com.dalrilia.song.activities.BaseActivity;

public class PingJiaActivity extends BaseActivity {
}
