/*
 * Command-line tool that replays stored requests: it selects joined Request and RequestDetail rows
 * whose ret is -6818 and whose RequestTime is after a fixed cutoff, newest first. It resends each
 * non-empty Request text through SvsClientHelper on port 5000 and prints each request and
 * response. Database settings come from system properties with built-in defaults.
 */
package com.tellafen.svs.client.test;

import com.tellafen.svs.client.SvsClientHelper;
import com.tellafen.svs.client.st.THostInfoSt;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PKCS7FailedCertIDRecover {
    public static void main( String[] args ) throws Exception {
    	String sDriverName = System.getProperty( "svs.db.driver", "com.microsoft.sqlserver.jdbc.SQLServerDriver" );
    	String sDBUrl = System.getProperty( "svs.db.url", "jdbc:sqlserver://192.168.3.117;databaseName=TellafenSvs5" );
    	// Loads the JDBC driver class by name so DriverManager can resolve the URL.
    	Class.forName( sDriverName );
    	Connection connection = DriverManager.getConnection( sDBUrl, System.getProperty( "svs.db.user", "sa" ), System.getProperty( "svs.db.password", "YOUR_DB_PASSWORD" ) );
    	SvsClientHelper helper = SvsClientHelper.getInstance();
    	helper.initialize( "127.0.0.1", 5000 );
		THostInfoSt host = new THostInfoSt();
		host.setPort(5000);
		host.setSvrIP("127.0.0.1");
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = connection.prepareStatement(
					"select * from Request r LEFT JOIN RequestDetail rd on r.DetailId=rd.id where r.ret=? and r.RequestTime >= '2017-01-10 00:00:00' order by r.RequestTime desc;");
			stmt.setInt( 1, -6818 );
			
			rs = stmt.executeQuery();
			// count advances only for rows with non-empty Request text, so skipped rows leave no
			// gaps in the printed labels.
			int count = 1;
			while ( rs.next() ) {
				String request = rs.getString( "Request" );
				if ( request != null && request.length() != 0 ) {
					System.out.println( count + "--Request: " + request );
					System.out.println( count + "--Response: " + helper.sendWithEcho( null , request ) );
					count++;
				}
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			// Closes the statement, then the result set, then the connection; an exception from
			// one close is swallowed and skips the closes after it.
			try {
				if (stmt != null) {
					stmt.close();
				}
				if (rs != null) {
					rs.close();
				}
				connection.close();
			} catch (Exception ignored) {
			}
		}
    }
}
