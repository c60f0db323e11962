package com.dalrilia.song.activities.person;

import com.dalrilia.song.activities.BaseActivity;

public class MessageActivity extends BaseActivity {
}
