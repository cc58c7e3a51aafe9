/* Stand-in for the Huawei JOS games SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    JosAppsClient() {
    }

    public Task<Void> init(AppParams params) {
        return new Task<>(null, null);
    }
}
