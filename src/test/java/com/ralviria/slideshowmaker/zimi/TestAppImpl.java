package com.ralviria.slideshowmaker.zimi;

import com.ralviria.slideshowmaker.zimi.Data.Glob;

import retrofit2.Retrofit;

/**
 * The application under Robolectric (it takes "Test" + the manifest's application class): AppImpl, with
 * Retrofit set up as on a device, where it answers callbacks on the main thread. Retrofit tells Android
 * by the VM's name, which is given to it only while it looks. The server links start on the loopback.
 */
public class TestAppImpl extends AppImpl {
    /**
     * Retrofit checks the VM name while its builder is made, so the name is Dalvik only for that
     * one build and is then restored for all other code.
     */
    @Override
    public void onCreate() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        // No test reaches the fixed addresses that Glob names: until a test points a link at its own
        // server, each goes to a loopback port where nothing listens.
        Glob.API_TOKEN = "http://127.0.0.1:9/token/";
        Glob.API_CAT = "http://127.0.0.1:9/catlist/";
        Glob.API_DATA = "http://127.0.0.1:9/videomaker/";
        Glob.More_Url = "http://127.0.0.1:9/";
        Glob.API_MUSIC = "http://127.0.0.1:9/audiostatus";
        Glob.API_FILTER = "http://127.0.0.1:9/filter/";
        // This runs after the links are set, so AppImpl's start-up sees only the loopback links.
        super.onCreate();
    }
}
