-- Where the school's uploads go.
SELECT s.storage_version, '/Api/App/storage_token' AS ucloud_token_url, s.file_domain AS storage_url
  FROM school s WHERE s.group_cd = :group_cd;
