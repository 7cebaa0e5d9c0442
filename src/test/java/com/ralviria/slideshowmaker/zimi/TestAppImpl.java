package com.ralviria.slideshowmaker.zimi;

import retrofit2.Retrofit;

/**
 * The application under Robolectric (it takes "Test" + the manifest's application class): AppImpl, with
 * Retrofit set up as on a device, where it answers callbacks on the main thread. Retrofit tells Android
 * by the VM's name, which is given to it only while it looks.
 */
public class TestAppImpl extends AppImpl {
    @Override
    public void onCreate() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        super.onCreate();
    }
}
