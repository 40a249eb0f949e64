-- SVS request log (tables that PKCS7FailedCertIDRecover reads), with failed requests, for H2 in place of SQL Server
CREATE TABLE IF NOT EXISTS RequestDetail (id INT PRIMARY KEY, Request VARCHAR(8000));
CREATE TABLE IF NOT EXISTS Request (id INT PRIMARY KEY, DetailId INT, ret INT, RequestTime TIMESTAMP);
MERGE INTO RequestDetail KEY (id) VALUES (1, '<msg><msg_head><msg_type>0</msg_type><msg_id>9006</msg_id><msg_sn>0</msg_sn><version>1</version></msg_head><msg_body></msg_body></msg>');
MERGE INTO RequestDetail KEY (id) VALUES (2, '<msg><msg_head><msg_type>0</msg_type><msg_id>9010</msg_id><msg_sn>0</msg_sn><version>1</version></msg_head><msg_body><cert_name>tellafenSoftEngine.rsaKey</cert_name></msg_body></msg>');
MERGE INTO RequestDetail KEY (id) VALUES (3, '');
MERGE INTO Request KEY (id) VALUES (1, 1, -6818, TIMESTAMP '2017-02-01 10:00:00');
MERGE INTO Request KEY (id) VALUES (2, 2, -6818, TIMESTAMP '2017-03-01 10:00:00');
MERGE INTO Request KEY (id) VALUES (3, 3, -6818, TIMESTAMP '2017-04-01 10:00:00');
MERGE INTO Request KEY (id) VALUES (4, 1, 0, TIMESTAMP '2017-05-01 10:00:00');
MERGE INTO Request KEY (id) VALUES (5, 1, -6818, TIMESTAMP '2016-12-01 10:00:00');
