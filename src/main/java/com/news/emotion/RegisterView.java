/*
 * Shows a registration form for name, password, confirmation and e-mail. The OK listener only
 * shows a fixed message, and register() is private and is not called from that listener.
 * register() validates the fields, posts name, password and e-mail with JsonTools.postUrl, and
 * reports the reply with Show.
 */
package com.news.emotion;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.news.pic.star.R;
import com.pelvivel.json.JsonTools;
import com.pelvivel.string.RegexChk;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegisterView  extends MainMenuView{
	
	protected EditText userName;
	protected EditText password;
	protected EditText passwordConfirm;
	protected EditText mail;
	protected Button btnOK;
	protected EditText edtTitle;
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		
		userName = (EditText)findViewById(R.id.etUsrname);
		password = (EditText)findViewById(R.id.etPassword);
		passwordConfirm = (EditText)findViewById(R.id.etPasswordConfirm);
		mail = (EditText)findViewById(R.id.etNickName);
		
		btnOK = (Button)findViewById(R.id.btnOk);

		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Show("功能开发中");
			}
			
		});
	}
	
	/**
	 * Checks run in order: name present, name format, password present, passwords equal, e-mail
	 * present, e-mail format. The first failure shows its message, focuses that field and sends
	 * nothing.
	 */
	private void register(){
        List<NameValuePair> params = null;
        if(!(userName.getText() != null && !userName.getText().toString().equals(""))){
        	Show(getResources().getString(R.string.login_miss_user));
        	userName.requestFocus();
        }else if(!RegexChk.checkUsername(userName.getText().toString())){
        	Show(getResources().getString(R.string.login_error_user));
        	userName.requestFocus();
        }else if(!(password.getText() != null && !password.getText().toString().equals(""))){
        	Show(getResources().getString(R.string.login_miss_pass));
        	password.requestFocus();
        }else if(!(password.getText().toString().equals(passwordConfirm.getText().toString()))){
        	Show(getResources().getString(R.string.login_miss_pass));
        	password.requestFocus();
        }else if(!(mail.getText() != null && !mail.getText().toString().equals(""))){
        	Show(getResources().getString(R.string.mail_length_error));
        	mail.requestFocus();
        }else if(!RegexChk.checkEmail(mail.getText().toString())){
        	Show(getResources().getString(R.string.mail_check_error));
        	mail.requestFocus();
        }else{
            params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("vc_user_code", userName
                    .getText().toString()));
            params.add(new BasicNameValuePair("vc_password", password
                    .getText().toString()));
            params.add(new BasicNameValuePair("vc_email", mail
                    .getText().toString()));
            
            String sResult;
			try {
				sResult = JsonTools.postUrl(
						"https://birthday-app.example/user/register.php"
						, params);
				// Success needs the exact reply " 0", with its leading space, unlike the "1" that
				// login expects. On success the screen moves to login.
				if(sResult.equals(" 0")){
					Show(getResources().getString(R.string.register_success) + userName.getText().toString());
					this.goLogin();
				}else{
					// Any other reply text is appended to the failure message as it stands.
					Show(getResources().getString(R.string.register_fail) + sResult);
				}
			} catch (Exception e) {
				// Exceptions from postUrl are reported the same way, with their message appended.
				Show(getResources().getString(R.string.register_fail) + e.getMessage());
			}
        }

	}

	@Override
	public void initList() {
		
	}

}
