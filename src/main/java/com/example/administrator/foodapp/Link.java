/*
 * Links the id, platname and nickname extras passed in the launching intent to an account on a
 * server, using either an existing account or a new one. Two tab views swap fragments in the
 * container and set account. The submit view starts a WorkThread, which reads the username and
 * password fields, posts them with the extras as form data to the endpoint chosen by account, and
 * parses the JSON reply into returnValue. On a value of "1" it stores the nickname and uid in
 * ApplicationTrans, closes this screen and opens MainActivity; otherwise it shows the server's
 * message as a toast. onCreate must fill bundle before any click, because onClick and the thread
 * both read it.
 */
package com.example.administrator.foodapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import uic.app.foodsafety.MainActivity;
import uic.app.foodsafety.R;

public class Link extends FragmentActivity implements View.OnClickListener{

    /**
     * Mode flag read by WorkThread when it runs: 1 sends to the existing-account endpoint, and any
     * other value (onClick sets 2) sends to the not-exist endpoint with the extra passwordAg
     * field. It starts at 1 to match fragmentExist, which onCreate shows first.
     */
    private int account=1;
    private FragmentManager fm;
    /**
     * Both fragments are created once in onCreate and reused by every replace, so switching tabs
     * back and forth never builds new instances.
     */
    Fragment fragmentExist;
    Fragment fragmentNotExist;
    /**
     * Extras of the launching intent. WorkThread reads id, platname and nickname from it, and
     * onClick prints nickname.
     */
    private Bundle bundle=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link);

        bundle=this.getIntent().getExtras();

        fm = getSupportFragmentManager();
        fragmentExist = new FragmentExist();
        fragmentNotExist = new FragmentNotExist();
        FragmentTransaction ft=fm.beginTransaction();
        // The first fragment shown is fragmentExist, which keeps the screen consistent with the
        // default account value of 1.
        ft.add(R.id.fl_main_container, fragmentExist).commit();
        findViewById(R.id.exist).setOnClickListener(this);
        findViewById(R.id.notExist).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exist:
                account=1;
                TextView exist = (TextView) findViewById(R.id.exist);
                TextView notexist = (TextView) findViewById(R.id.notExist);
                // The selected tab gets shape_signin2 and the other gets shape_signin. The
                // notExist case mirrors this.
                exist.setBackgroundResource(R.drawable.shape_signin2);
                notexist.setBackgroundResource(R.drawable.shape_signin);
                FragmentTransaction ft1=fm.beginTransaction();
                ft1.replace(R.id.fl_main_container, fragmentExist);
                ft1.commit();
                System.out.println(bundle.getString("nickname"));
                break;
            case R.id.notExist:
                account=2;
                TextView exist1 = (TextView) findViewById(R.id.exist);
                TextView notexist1 = (TextView) findViewById(R.id.notExist);
                exist1.setBackgroundResource(R.drawable.shape_signin);
                notexist1.setBackgroundResource(R.drawable.shape_signin2);
                FragmentTransaction ft2=fm.beginTransaction();
                ft2.replace(R.id.fl_main_container, fragmentNotExist);
                ft2.commit();
                break;
            case R.id.submit:
                // Each submit click starts its own thread, so repeated clicks send independent
                // requests.
                WorkThread activeLogin=new WorkThread();
                activeLogin.start();
                break;
            default:
                break;
        }
    }

    /**
     * Does the blocking HTTP exchange off the UI thread. It only returns to the UI thread through
     * finish/startActivity or runOnUiThread.
     */
    private class WorkThread extends Thread{
        public void run(){
            try{

                HttpClient httpclient = new DefaultHttpClient();
                List<NameValuePair> valuePairs;
                HttpPost httppost;
                // account is read when the thread runs, not when submit was clicked.
                if (account==1){
                    EditText unameV=(EditText)(Link.this.findViewById(R.id.username));
                    EditText pwdV=(EditText)(Link.this.findViewById(R.id.password));
                    String username=unameV.getText().toString();
                    String password=pwdV.getText().toString();
                    valuePairs = new ArrayList<NameValuePair>();
                    valuePairs.add(new BasicNameValuePair("id", bundle.getString("id")));
                    valuePairs.add(new BasicNameValuePair("platname", bundle.getString("platname")));
                    valuePairs.add(new BasicNameValuePair("username", username));
                    valuePairs.add(new BasicNameValuePair("password", password));
                    httppost=new HttpPost("https://portal.example/user/sign_in_exist.php");
                }else{
                    EditText unameV=(EditText)(Link.this.findViewById(R.id.username));
                    EditText pwdV=(EditText)(Link.this.findViewById(R.id.password));
                    // Only the not-exist branch reads passwordAg. The fields are looked up on the
                    // activity, so they come from whichever fragment is currently in the
                    // container.
                    EditText pwdAgV=(EditText)(Link.this.findViewById(R.id.passwordAg));
                    String username=unameV.getText().toString();
                    String password=pwdV.getText().toString();
                    String passwordAg=pwdAgV.getText().toString();

                    valuePairs = new ArrayList<NameValuePair>();
                    valuePairs.add(new BasicNameValuePair("id", bundle.getString("id")));
                    valuePairs.add(new BasicNameValuePair("platname", bundle.getString("platname")));
                    valuePairs.add(new BasicNameValuePair("username",username));
                    valuePairs.add(new BasicNameValuePair("password", password));
                    valuePairs.add(new BasicNameValuePair("passwordAg", passwordAg));
                    httppost=new HttpPost("https://portal.example/user/sign_in_notexist.php");
                }
                // Sends the pairs as an application/x-www-form-urlencoded body, e.g.
                // id=...&platname=...&username=...&password=...
                httppost.setEntity(new UrlEncodedFormEntity(valuePairs));
                HttpResponse httpResponse=httpclient.execute(httppost);
                BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
                StringBuilder builder = new StringBuilder();
                // Lines are appended without separators, so a reply such as
                // {"value":"1",\n"uid":"7"} becomes {"value":"1","uid":"7"}, which still parses as
                // JSON.
                String line=reader.readLine();
                while (line !=null){
                    builder.append(line);
                    line=reader.readLine();
                }
                reader.close();
                // The connection manager is shut down only after the whole entity has been read
                // into builder.
                httpclient.getConnectionManager().shutdown();
                String jsonStr=builder.toString();

                Gson gson = new Gson();

                // Gson matches the JSON keys value, message, uid and username to the returnValue
                // fields by name. Any key that is absent leaves its field null.
                returnValue RV = gson.fromJson(jsonStr, returnValue.class);
                // Only the exact string "1" counts as success. A reply without value makes this
                // call throw, and the catch below logs it.
                if(RV.value.equals("1")){
                    ApplicationTrans appclient = (ApplicationTrans)Link.this.getApplication();
                    // The name stored is the nickname from the extras. It is not the typed
                    // username or the reply's username field.
                    appclient.setUsername(bundle.getString("nickname"));
                    ApplicationTrans.setId(RV.uid);

                    // finish() is called before MainActivity starts, so pressing back from
                    // MainActivity does not return to this screen.
                    Link.this.finish();
                    Intent toMain = new Intent();
                    toMain.setClass(Link.this,MainActivity.class);
                    Link.this.startActivity(toMain);
                }else{
                    // A Toast must be shown on the UI thread, so the message is posted there from
                    // the worker.
                    Link.this.runOnUiThread(new Runnable(){
                        public void run(){
                            Toast.makeText(getApplicationContext(),RV.message,Toast.LENGTH_SHORT).show();
                        }
                    });
                }


            }catch(Exception e){
                // Every failure (network, stream, JSON or null) ends here and is only logged. The
                // user sees no toast.
                Log.e("log_tag", "Error in http connection"+e.toString());
            }
        }
    }


    /**
     * Shape of the server's JSON reply. Gson fills the public fields directly. getId and setId
     * read and write uid.
     */
    class returnValue{
        public String value;
        public String message;
        public String uid;
        public String username;

        public String getValue(){
            return this.value;
        }
        public void setValue(String value){
            this.value=value;
        }

        public String getMessage(){
            return this.message;
        }
        public void setMessage(String message){
            this.message=message;
        }

        public String getUsername(){
            return this.username;
        }
        public void setUsername(String username){
            this.username=username;
        }
        public String getId(){
            return this.uid;
        }
        public void setId(String id){
            this.uid=id;
        }
    }


}
