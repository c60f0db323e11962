package com.dalrilia.song.activities;

public class OpenCityActivity extends BaseActivity {
}
