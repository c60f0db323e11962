package com.dalrilia.song.activities.orders;

import com.dalrilia.song.activities.BaseActivity;

public class ConfirmPayActivity extends BaseActivity {
}
