/*
 * Shows a login form with name, password and a remember checkbox; neither button listener calls
 * login(), and both only show a fixed message. login() validates the fields, posts the name and
 * password with JsonTools.postUrl, and treats the reply "1" as success. On success it sets Var's
 * login state and user name, stores the credentials through WriteUserinfo when the box is ticked,
 * and returns through goBak. Any other reply, or an exception, shows a dialog whose OK reopens
 * login and whose cancel goes to the index.
 */
package com.news.emotion;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.birthay.interfaces.DialogDealInterface;
import com.guohead.sdk.R;
import com.pelvivel.data.Var;
import com.pelvivel.json.JsonTools;
import com.pelvivel.pub.PubTools;
import com.pelvivel.string.RegexChk;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginView  extends MainMenuView{
	
	protected EditText userName;
	protected EditText password;
	protected Button btnOK;
	protected Button btnRegister;
	protected EditText edtUserName;
	protected CheckBox cbxRemindMe;
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.domob);
		
		userName = (EditText)findViewById(com.news.pic.star.R.id.etUsrname);

		password = (EditText)findViewById(com.news.pic.star.R.id.etPassword);
		cbxRemindMe = (CheckBox)findViewById(com.news.pic.star.R.id.cbxRemindMe);
		
		btnOK = (Button)findViewById(com.news.pic.star.R.id.btnOk);

		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Show("功能开发中");
			}

		});
		
		btnRegister = (Button)findViewById(com.news.pic.star.R.id.btnRegedist);
		btnRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Show("功能开发中");
			}

		});
        
	} 
	
	/**
	 * Checks run in order: empty name, name format, empty password. The first failure shows its
	 * message, focuses that field and sends nothing. The method returns true only after a
	 * successful login; the outcome also shows through Var, the dialog and navigation.
	 */
	public boolean login() {
		boolean blnReturn = false;
        List<NameValuePair> params = null;
        // A field counts as empty when it has no Editable or its text is empty; the same test
        // guards the password below.
        if(!(userName.getText() != null && !userName.getText().toString().equals(""))){
        	Show(getResources().getString(com.news.pic.star.R.string.login_miss_user));
        	userName.requestFocus();
        }else if(!RegexChk.checkUsername(userName.getText().toString())){
        	Show(getResources().getString(com.news.pic.star.R.string.login_error_user));
        	userName.requestFocus();
        }else if(!(password.getText() != null && !password.getText().toString().equals(""))){
        	Show(getResources().getString(com.news.pic.star.R.string.login_miss_pass));
        	password.requestFocus();
        }else{
            params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("vc_user_code", userName
                    .getText().toString()));
            params.add(new BasicNameValuePair("vc_password", password
                    .getText().toString()));
            
            String sResult;
			try {
				sResult = JsonTools.postUrl(
						"https://birthday-app.example/user/login.php"
						, params);
				// Success needs the reply to be exactly "1". Any other text, such as an error
				// message from the server, becomes the failure dialog's message.
				if(sResult.equals("1")){
					Show(getResources().getString(com.news.pic.star.R.string.login_success));
					// Sets the activity title to the reply text, which here is "1".
					this.setTitle(sResult);
					// blnReturn turns true only here, so every validation failure, rejected reply
					// or exception returns false.
					Var.setIsLogin(true);
					blnReturn = true;
					Var.setUserName(userName.getText().toString());
					// Credentials are written only when the remember box is ticked; otherwise only
					// Var keeps the user name.
					if(cbxRemindMe.isChecked()){
						this.WriteUserinfo(userName.getText().toString(), password.getText().toString());
					}
					this.goBak();
				}else{
					PubTools.showDialog(
							getResources().getString(com.news.pic.star.R.string.login_failed), sResult,
							getResources().getString(com.news.pic.star.R.string.login_again),
							getResources().getString(com.news.pic.star.R.string.go_index),
							this.getContext(), new DialogDealInterface() {

								@Override
								public void clickOK() {
									goLogin();
								}

								@Override
								public void clickCancel() {
									goIndex();
								}
							});
				}
			} catch (Exception e) {
				PubTools.showDialog(
						getResources().getString(com.news.pic.star.R.string.login_failed), e.toString(),
						getResources().getString(com.news.pic.star.R.string.login_again),
						getResources().getString(com.news.pic.star.R.string.go_index),
						this.getContext(), new DialogDealInterface() {

							@Override
							public void clickOK() {
								goLogin();
							}

							@Override
							public void clickCancel() {
								goIndex();
							}
						});
			}
        }

		
		return blnReturn;

	}

	@Override
	public void initList() {
		
	}

}
