package com.dalrilia.song.activities;

public class DriverAcceptActivity extends BaseActivity {
}
