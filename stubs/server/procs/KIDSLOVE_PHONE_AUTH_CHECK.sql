-- Y when the phone logged in last from this device, N when from another one; no value for a phone
-- that is not registered.
--@out
SELECT CASE WHEN uuid = :uuid THEN 'Y' ELSE 'N' END AS login_auth_yn
  FROM parent WHERE phoneno = :phoneno;
