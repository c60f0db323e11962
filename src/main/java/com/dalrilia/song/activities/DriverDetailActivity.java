package com.dalrilia.song.activities;

public class DriverDetailActivity extends BaseActivity {
}
