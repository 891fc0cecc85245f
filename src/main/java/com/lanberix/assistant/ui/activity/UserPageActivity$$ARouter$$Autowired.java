/*
 * Fills UserPageActivity's userId from the long extra named userId when ARouter injects the
 * target; with no such extra the field keeps its current value.
 */
package com.lanberix.assistant.ui.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * 按 arouter-compiler 生成代码的写法：注入 UserPageActivity 的 @Autowired userId
 */
public class UserPageActivity$$ARouter$$Autowired implements ISyringe {

    @Override
    public void inject(Object target) {
        UserPageActivity substitute = (UserPageActivity) target;
        substitute.userId = substitute.getIntent().getLongExtra("userId", substitute.userId);
    }
}
