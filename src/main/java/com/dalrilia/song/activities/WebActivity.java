package com.dalrilia.song.activities;

public class WebActivity extends BaseActivity {
}
