/*
 * Process-wide handler for uncaught exceptions. The first getInstance call creates the single
 * instance, which saves the previous default handler and installs itself; later calls return it
 * and ignore their argument. For a non-null throwable it appends the time, message and stack trace
 * to a timestamped file under huajianghu/crash/ on external storage. It then shows a toast from a
 * new looper thread, waits three seconds and kills the process. A null throwable goes to the saved
 * handler when there is one.
 */
package com.privebex.huajianghu.newworkspace.utils;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.privebex.huajianghu.ui.HuajianghuApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * UncaughtExceptionHandler：线程未捕获异常控制器是用来处理未捕获异常的。 如果程序出现了未捕获异常默认情况下则会出现强行关闭对话框
 * 实现该接口并注册为程序中的默认未捕获异常处理 这样当未捕获异常发生时，就可以做些异常处理操作 例如：收集异常信息，发送错误报告 等。
 *
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{

    /**
     * Name pattern for crash files; %s receives the timestamp with colons turned into dashes. It
     * is also the log tag.
     */
    static final String LOG_NAME = "app_crash_%s.txt";

    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /**
     * CrashHandler实例
     */
    private static CrashHandler instance;


    Application application;


    /**
     * Private so only getInstance installs the handler; a null application fails before the
     * default handler is replaced.
     */
    private CrashHandler(Application application)
    {
        if(application == null){
            throw new RuntimeException("Application can not be null!");
        }
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.application = application;
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static synchronized CrashHandler getInstance(Application application)
    {
        if (instance == null)
        {
            instance = new CrashHandler(application);
        }
        return instance;
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        // handleException returns false only for a null throwable; with no saved handler that case
        // also falls into the exit branch.
        if (!handleException(ex) && mDefaultHandler != null)
        {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else
        {
            try
            {
                Log.i(LOG_NAME, "exit start");
                // Gives the toast thread three seconds to appear before the process is killed.
                Thread.sleep(3000);
                exitApp();
                Log.i(LOG_NAME, "exit end");
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }

    private void exitApp()
    {
        // 退出程序
        try
        {
            // Killing our own pid ends the process, and any exception from the call is ignored.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e)
        {
        }

    }

    /**
     * 自定义错误处理,收集错误信息并保存到文件.
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(final Throwable ex)
    {
        if (ex == null)
        {
            return false;
        }

        ex.printStackTrace();
        // 保存错误报告文件
        saveCrashInfoToFile(ex);

        // Toast needs a Looper and the crashing thread may lack one, so a fresh thread prepares
        // its own and loops to keep the toast alive.
        new Thread()
        {
            public void run()
            {
                Looper.prepare();
                Toast.makeText(HuajianghuApplication.getContext(), "应用发生异常，即将退出！",Toast.LENGTH_LONG).show();
                Looper.loop();
            }

            ;
        }.start();
        return true;
    }

    /**
     * 保存错误信息到文件中
     * @param ex
     */
    private  void saveCrashInfoToFile(Throwable ex) {

        StackTraceElement[] elements = ex.getStackTrace();
        String msg = ex.getMessage();
        String time = "";
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = sdf.format(new Date());
        String excepPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/huajianghu/crash/";
        // A time of yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd HH-mm-ss here, keeping colons out of
        // the file name.
        String fileName = String.format(LOG_NAME,time.replace(':', '-'));
        String path = excepPath + fileName;
        File logFile = new File(path);
        // createDipPath makes the missing directories and also creates the empty file before
        // writing.
        if(!logFile.getParentFile().exists()){
            createDipPath(path);
        }

        FileWriter fw = null;
        try {
            // Append mode, so two crashes within the same second write into one shared file.
            fw = new FileWriter(logFile, true);
            fw.write(time + "\r\n\r\n");
            // A null message is written as the text null.
            fw.write(msg+"\r\n");
            for(int i=0;i< elements.length;i++) {
                fw.write(elements[i].toString());
                fw.write("\r\n");
            }
            fw.write("\r\n");

            fw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void createDipPath(String file)
    {
        // Everything before the last slash is the directory, so a path ending in
        // /huajianghu/crash/app_crash_….txt yields the crash folder.
        String parentFile = file.substring(0, file.lastIndexOf("/"));//取出相对路径中的绝对路径。
        File file1 = new File(file);
        File parent = new File(parentFile);
        if (!file1.exists())
        {
            parent.mkdirs();
            try
            {
                file1.createNewFile();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }


    }

}
